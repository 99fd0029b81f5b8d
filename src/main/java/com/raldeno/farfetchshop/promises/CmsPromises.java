/*
 * Adapts the callback-based FFCms singleton to jdeferred promises so callers can chain CMS
 * requests. Each method creates a DeferredObject and starts the matching FFCms request with a
 * RequestCallback. The callback resolves with the result on success and rejects with the
 * RequestError on failure. The promise is returned at once, before the request finishes, and only
 * its read-only view leaves the method. getMenu differs on failure, resolving with a substitute
 * menu when one is available.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.cms.FFCms;
import com.raldeno.cms.models.Banner;
import com.raldeno.cms.models.menu.Menu;
import com.raldeno.cms.models.sale.SaleInfo;
import com.raldeno.cms.models.toggles.Toggles;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class CmsPromises {

    /**
     * forceRefresh is handed straight to FFCms; the promise carries whatever Banner the callback
     * delivers.
     */
    public static Promise<Banner, RequestError, Void> getListingPageBanner(final boolean forceRefresh) {
        // One DeferredObject per call, captured by the anonymous callback, which settles it
        // exactly once through onSuccess or onError.
        final DeferredObject<Banner, RequestError, Void> deffered = new DeferredObject<>();
        FFCms.getInstance().getListingPageBanner(forceRefresh, new RequestCallback<Banner>() {
            @Override
            public void onSuccess(Banner result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }

    /**
     * menuSize and tenantMenu are read only when the request fails; reload is the only argument
     * sent with the request.
     */
    public static Promise<Menu, RequestError, Void> getMenu(final boolean reload, final String menuSize, final Menu tenantMenu) {
        final DeferredObject<Menu, RequestError, Void> deffered = new DeferredObject<>();
        FFCms.getInstance().getMenu(reload, new RequestCallback<Menu>() {
            @Override
            public void onSuccess(Menu result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                // A caller-supplied tenantMenu takes priority over the FFCms fallback for
                // menuSize, and the fallback is only looked up when tenantMenu is null.
                Menu menu = tenantMenu != null ? tenantMenu : FFCms.getInstance().getFallbackMenu(menuSize);
                // For example, if the request fails, tenantMenu is null and a fallback exists,
                // done handlers receive the fallback and never see the error. Rejection happens
                // only when no substitute menu exists.
                if(menu != null) {
                    deffered.resolve(menu);
                } else {
                    deffered.reject(requestError);
                }
            }
        });
        return deffered.promise();
    }

    /**
     * This method and the two that follow differ only in which FFCms sale call they make. All
     * three pass forceRefresh and genderId through unchanged.
     */
    public static Promise<SaleInfo, RequestError, Void> getSaleBanner(final boolean forceRefresh, final int genderId) {
        final DeferredObject<SaleInfo, RequestError, Void> deffered = new DeferredObject<>();
        FFCms.getInstance().getSaleInfo(forceRefresh, genderId, new RequestCallback<SaleInfo>() {
            @Override
            public void onSuccess(SaleInfo result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }

    /**
     * Same wrapping as getSaleBanner, backed by FFCms.getPrivateSaleInfo.
     */
    public static Promise<SaleInfo, RequestError, Void> getPrivateSaleBanner(final boolean forceRefresh, final int genderId) {
        final DeferredObject<SaleInfo, RequestError, Void> deffered = new DeferredObject<>();
        FFCms.getInstance().getPrivateSaleInfo(forceRefresh, genderId, new RequestCallback<SaleInfo>() {
            @Override
            public void onSuccess(SaleInfo result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }

    /**
     * Same wrapping as getSaleBanner, backed by FFCms.getVIPPrivateSaleInfo.
     */
    public static Promise<SaleInfo, RequestError, Void> getVIPPrivateSaleBanner(final boolean forceRefresh, final int genderId) {
        final DeferredObject<SaleInfo, RequestError, Void> deffered = new DeferredObject<>();
        FFCms.getInstance().getVIPPrivateSaleInfo(forceRefresh, genderId, new RequestCallback<SaleInfo>() {
            @Override
            public void onSuccess(SaleInfo result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }

    /**
     * contentKey selects the content entry. getBanner reaches this method with the preview-CMS
     * setting as forceRefresh.
     */
    public static Promise<Banner, RequestError, Void> getFlatContent(final boolean forceRefresh, final String contentKey) {
        final DeferredObject<Banner, RequestError, Void> deffered = new DeferredObject<>();
        FFCms.getInstance().getFlatContent(forceRefresh, contentKey, new RequestCallback<Banner>() {
            @Override
            public void onSuccess(Banner result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }

    /**
     * The flat content banner stored under bannerKey, read from the preview CMS when the settings
     * enable it.
     */
    public static Promise<Banner, RequestError, Void> getBanner(final String bannerKey) {
        return getFlatContent(SettingsManager.getInstance().isPreviewCmsEnabled(), bannerKey);
    }

    /**
     * Unlike the other methods, this takes no refresh flag or key; the request is made exactly as
     * FFCms.getFlatContentToggles defines it.
     */
    public static Promise<Toggles, RequestError, Void> getFlatContentToggles() {
        final DeferredObject<Toggles, RequestError, Void> deffered = new DeferredObject<>();
        FFCms.getInstance().getFlatContentToggles(new RequestCallback<Toggles>() {
            @Override
            public void onSuccess(Toggles result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }
}
