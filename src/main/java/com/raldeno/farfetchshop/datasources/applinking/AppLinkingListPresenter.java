/*
 * Turns an app-linking model into a product listing search query and a page title for the listing
 * screen. setInfo stores the model, and createOriginalSearchQuery parses it lazily when
 * subscribed. Parsing also replaces the inherited current search query. The title comes from the
 * link's explicit title, or else from a lookup of the first linked category, designer, set or
 * boutique.
 */
package com.raldeno.farfetchshop.datasources.applinking;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.datasources.listing.BaseProductsListPresenter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.rx.BrandRx;
import com.raldeno.farfetchshop.rx.CategoryRx;
import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.farfetchshop.rx.SetsRx;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.products.Brand;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.products.Set;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;

public class AppLinkingListPresenter extends BaseProductsListPresenter {

    /**
     * Set through setInfo and read only when the observable from createOriginalSearchQuery is
     * subscribed.
     */
    private FFAppLinkingModel appLinkingModel;

    @Override
    public Observable<FFSearchQuery> createOriginalSearchQuery() {
        // fromCallable defers parsing until subscription, so setInfo must be called first. Any
        // exception from parsing, such as one caused by a null model, reaches subscribers as an
        // error.
        return Observable.fromCallable(() -> parseAppLinkingModel(appLinkingModel));
    }

    /**
     * This uses the argument, not the stored model. Without a title, the first positive id in the
     * order category, designer, set, boutique decides the lookup. For example, a category id of 5
     * together with a designer id of 7 yields the category's name. With none of these, the
     * observable completes empty.
     */
    public Observable<String> getPageTitle(FFAppLinkingModel appLinkingModel) {
        if (appLinkingModel.getTitle() != null) {
            return Observable.just(appLinkingModel.getTitle());
        } else {
            if (appLinkingModel.getCategoryId() > 0) {
                return CategoryRx.getCategoryById(appLinkingModel.getCategoryId())
                        .map(Category::getName);

            } else if (appLinkingModel.getDesignerId() > 0) {
                return BrandRx.getBrandById(appLinkingModel.getDesignerId())
                        .map(Brand::getName);

            } else if (appLinkingModel.getSetId() > 0) {
                return SetsRx.getSetsById(appLinkingModel.getSetId())
                        .map(Set::getName);

            } else if (appLinkingModel.getBoutiqueId() > 0) {
                return MerchantRx.getMerchantById(appLinkingModel.getBoutiqueId())
                        .map(Merchant::getName);

            }
        }
        return Observable.empty();
    }

    /**
     * The categories and designers lists must not be null, because isEmpty is called on them. The
     * query is built for the PLP page with the link's gender.
     */
    public FFSearchQuery parseAppLinkingModel(FFAppLinkingModel appLinkingModel) {
        AppLogger.log("DEEP_LINK", appLinkingModel.toString());
        FFSearchQuery processedSearchQuery = new FFSearchQuery(appLinkingModel.getGender(), Constants.AppPage.PLP);
        if (!appLinkingModel.getCategories().isEmpty()) {
            processedSearchQuery.addFilterValuesList(FilterConstants.Keys.CATEGORIES.toString(),
                    FFFilterValue.fromList(appLinkingModel.getCategories()));
        }
        if (!appLinkingModel.getDesigners().isEmpty()) {
            processedSearchQuery.addFilterValuesList(FilterConstants.Keys.BRANDS.toString(),
                    FFFilterValue.fromList(appLinkingModel.getDesigners()));
        }
        // Set ids go under the SET destination type key rather than a filter-constants key.
        if (appLinkingModel.getSetId() > 0) {
            processedSearchQuery.addFilterValue(
                    Destination.Type.SET.toString(), new FFFilterValue(appLinkingModel.getSetId()));
        }
        if (appLinkingModel.getBoutiqueId() > 0) {
            processedSearchQuery.addFilterValue(
                    FilterConstants.Keys.BOUTIQUES.toString(), new FFFilterValue(appLinkingModel.getBoutiqueId()));
        }

        // Any price type filter the new query may carry is cleared first, so only the link's
        // values remain. The comma-separated values are passed to PriceUtils without trimming.
        if (appLinkingModel.hasPriceType()) {
            processedSearchQuery.removeFilterKey(FilterConstants.Keys.PRICE_TYPE.toString());
            String[] priceTypes = appLinkingModel.getPriceType().split(",");
            // The availability flags are read once, before the loop. VIP and private sale values
            // are added only while that sale is available, sale and full price are always added,
            // and any other value is dropped. For example, a link listing sale and private sale,
            // when no private sale is available, yields only the sale filter. If every value is
            // dropped, the query ends with no price type filter.
            boolean isPrivateSaleAvailable = SalesRepository.getInstance().isPrivateSaleAvailable();
            boolean isVIPPrivateSaleAvailable = SalesRepository.getInstance().isVIPPrivateSaleAvailable();
            for (String value : priceTypes) {
                FilterConstants.PriceType priceType = PriceUtils.getPriceType(value);
                if (priceType == FilterConstants.PriceType.VIP_PRIVATE_SALE && isVIPPrivateSaleAvailable) {
                    processedSearchQuery.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), new FFFilterValue(priceType.value()));

                } else if (priceType == FilterConstants.PriceType.PRIVATE_SALE && isPrivateSaleAvailable) {
                    processedSearchQuery.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), new FFFilterValue(priceType.value()));

                } else if (priceType == FilterConstants.PriceType.SALE) {
                    processedSearchQuery.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), new FFFilterValue(FilterConstants.PriceType.SALE.value()));

                } else if (priceType == FilterConstants.PriceType.FULL_PRICE) {
                    processedSearchQuery.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), new FFFilterValue(FilterConstants.PriceType.FULL_PRICE.value()));

                }
            }
        }
        if (appLinkingModel.getSearchTerm() != null) {
            processedSearchQuery.setQuery(appLinkingModel.getSearchTerm());
        }
        // Besides returning the query, parsing replaces the presenter's current search query.
        mCurrentSearchQuery = processedSearchQuery;
        return processedSearchQuery;
    }

    /**
     * Must be called before subscribing to createOriginalSearchQuery, whose parsing reads this
     * field.
     */
    public void setInfo(FFAppLinkingModel appLinkingModel) {

        this.appLinkingModel = appLinkingModel;
    }


}
