/*
 * Turns a deep-link model into a product listing. It first resolves the display name of the linked
 * category, designer or set and reports it to the UI callback. It then builds a PLP search query
 * for the requested page with one matching filter and asks the UI to apply it. Both methods check
 * category, then designer, then set, so the name and the filter always describe the same entity. A
 * failed name lookup goes to onError with true, and no query is applied.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.datasources.callbacks.AppLinkingListCallback;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.products.BrandDTO;
import com.raldeno.sdk.models.products.CategoryDTO;
import com.raldeno.sdk.models.products.SetDTO;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.toolkit.applinking.AppLinkingModel;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Datasource responsible for handling Deep Linking.
 */

public class AppLinkingListDataSource extends BaseProductsListDataSource<AppLinkingListCallback> {

    /**
     * Loads the AppLinking page into the filter.
     *
     * @param appLinkingModel AppLinking's model that has a categoryId, designerId or setId.
     * @param pageId          The number of the page we want to load.
     */
    public void loadAppLinkingPage(final AppLinkingModel appLinkingModel, final int pageId) {

        // mUICallback is dereferenced without a null check here, so it must be set by the time the
        // name resolves.
        FFPromise.of(resolveLinkName(appLinkingModel)).done(new DoneCallback<String>() {
            @Override
            public void onDone(String linkName) {

                mUICallback.onAppLinkReceived(linkName);

                // Example: a model with categoryId 12 and designerId 5 at pageId 2 reports the
                // category's name and builds a page-2 query filtered on category 12; the designer
                // id is ignored.
                final FFSearchQuery queryToApply = new FFSearchQuery(pageId, Constants.AppPage.PLP);

                if(appLinkingModel.getCategoryId() > 0) {
                    queryToApply.addIntFilter(FilterConstants.Keys.CATEGORIES.toString(), appLinkingModel.getCategoryId());
                } else if(appLinkingModel.getDesignerId() > 0) {
                    queryToApply.addIntFilter(FilterConstants.Keys.BRANDS.toString(), appLinkingModel.getDesignerId());
                } else if(appLinkingModel.getSetId() > 0) {
                    // The set filter is keyed by the Destination SET type name rather than a
                    // FilterConstants key.
                    queryToApply.addIntFilter(Destination.Type.SET.toString(), appLinkingModel.getSetId());
                }

                mUICallback.applySearchQuery(queryToApply);
            }
        }).fail(new FailCallback<RequestError>() {
            @Override
            public void onFail(RequestError err) {

                // Unlike the address data sources, errors here are reported with the flag set to
                // true.
                onError(err, true);
            }
        });
    }

    /**
     * Resolves the link name
     *
     * @param linkedModel AppLinking model with a categoryId, designerId or setId
     * @return Promise that is resolved with the link name
     */
    private Promise<String, RequestError, Void> resolveLinkName(AppLinkingModel linkedModel) {

        // Bridges the callback-based SDK calls into a promise; whichever branch runs resolves or
        // rejects it once.
        final DeferredObject<String, RequestError, Void> deferredLinkName =
                new DeferredObject<>();

        // The same order as loadAppLinkingPage is needed so the resolved name matches the filter
        // applied later.
        if(linkedModel.getCategoryId() > 0) {

            LegacyRxUtils.executeCall(
                    FFSdk.getInstance().getCategoryAPI().getCategoryById(linkedModel.getCategoryId()),
                    new RequestCallback<CategoryDTO>() {
                        @Override
                        public void onSuccess(CategoryDTO category) {
                            // Only the entity's name is kept; the rest of the DTO is discarded.
                            deferredLinkName.resolve(category.getName());
                        }

                        @Override
                        public void onError(RequestError error) {
                            deferredLinkName.reject(error);
                        }
                    }
            );
        } else if(linkedModel.getDesignerId() > 0) {

            LegacyRxUtils.executeCall(
                    FFSdk.getInstance().getBrandAPI().getBrandById(linkedModel.getDesignerId()),
                    new RequestCallback<BrandDTO>() {
                        @Override
                        public void onSuccess(BrandDTO brand) {
                            deferredLinkName.resolve(brand.getName());
                        }

                        @Override
                        public void onError(RequestError error) {
                            deferredLinkName.reject(error);
                        }
                    }
            );
        } else if(linkedModel.getSetId() > 0) {
            // Same pattern as the category and designer branches, using the sets API.
            LegacyRxUtils.executeCall(
                    FFSdk.getInstance().getSetsApi().getSetById(linkedModel.getSetId()),
                    new RequestCallback<SetDTO>() {
                        @Override
                        public void onSuccess(SetDTO set) {
                            deferredLinkName.resolve(set.getName());
                        }

                        @Override
                        public void onError(RequestError error) {
                            deferredLinkName.reject(error);
                        }
                    }
            );
        }

        // If no id is positive, no branch runs and the promise never settles, so neither the done
        // nor the fail handler in loadAppLinkingPage is ever called.
        return deferredLinkName.promise();
    }
}
