/*
 * Chooses which sale landing page to show and derives the page's price type, toolbar title and
 * per-category search query from it. It also loads banner information for a sale and passes it to
 * the UI callback. The page choice and the category lookup both read availability flags and data
 * from the shared SalesRepository singleton. getSalesAppPage is the usual starting point, since
 * the page type it returns is what getSalesCategories, getSalesTitle and getSearchQueryForCategory
 * take as input.
 */
package com.raldeno.farfetchshop.datasources;

import android.annotation.SuppressLint;

import com.raldeno.cms.models.menu.Section;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.SalesCallback;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.SaleCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SalesPresenter extends BaseDataSource<SalesCallback, TrackingFragment> {

    public SalesPresenter() {
    }

    /**
     * A menu section of type SALE always maps to the regular sale page. Otherwise the order is VIP
     * private sale, then private sale, then the regular sale page. For example, a null category
     * while both private sales are available gives the VIP page.
     */
    public Constants.AppPage getSalesAppPage(ShopMenuCategory shopMenuCategory) {
        if (shopMenuCategory != null && shopMenuCategory.getType() != null
                && shopMenuCategory.getType() == Section.Type.SALE)
            return Constants.AppPage.SALE_LANDING_PAGE;
        else if (SalesRepository.getInstance().isVIPPrivateSaleAvailable()) {
            return Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE;
        } else if (SalesRepository.getInstance().isPrivateSaleAvailable()) {
            return Constants.AppPage.PRIVATE_SALE_LANDING_PAGE;
        } else {
            return Constants.AppPage.SALE_LANDING_PAGE;
        }
    }

    /**
     * The subscription returned by subscribe is not kept, which is what the CheckResult lint
     * suppression covers.
     */
    @SuppressLint("CheckResult")
    public void getSalesBanner(int saleId) {
        SalesPresenterExtensionKt.getSaleInfo(this, saleId)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(error -> {
                    if (mUICallback != null) {
                        mUICallback.saleInfoLoaded(null);
                    }
                })
                .subscribe(saleInfo -> {
                    if (mUICallback != null) {
                        mUICallback.saleInfoLoaded(saleInfo);
                    }
                });

    }

    /**
     * Page types other than the three sale pages keep the SALE default. pageType must not be null,
     * because switching on a null enum throws.
     */
    public List<SaleCategory> getSalesCategories(int gender, Constants.AppPage pageType) {
        FilterConstants.PriceType priceType = FilterConstants.PriceType.SALE;

        switch (pageType) {
            case PRIVATE_SALE_LANDING_PAGE:
                priceType = FilterConstants.PriceType.PRIVATE_SALE;
                break;
            case VIP_PRIVATE_SALE_LANDING_PAGE:
                priceType = FilterConstants.PriceType.VIP_PRIVATE_SALE;
                break;
            case SALE_LANDING_PAGE:
                priceType = FilterConstants.PriceType.SALE;
                break;
        }

        return SalesRepository.getInstance().getSalesLandingPageCategories(gender, priceType);
    }

    /**
     * Any page that is not one of the two private-sale pages, including null, gets the generic
     * sale title.
     */
    public int getSalesTitle(Constants.AppPage pageType) {
        if (Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE == pageType) {
            return R.string.toolbar_title_vip_private_sale;
        } else if (Constants.AppPage.PRIVATE_SALE_LANDING_PAGE == pageType) {
            return R.string.toolbar_title_sale_preview;
        }
        return R.string.toolbar_title_sale;
    }

    /**
     * The category must not be null. Both the category's own id and its parent id go under the
     * same TopSearchCategory key. The price type values come from PriceUtils for the given page,
     * so the query matches the sale the page shows.
     */
    public FFSearchQuery getSearchQueryForCategory(int gender, SaleCategory category, Constants.AppPage page) {
        FFSearchQuery searchQuery = new FFSearchQuery(gender);
        searchQuery.addFilterValue("TopSearchCategory",
                "TopSearchCategory", String.valueOf(category.getId()));
        searchQuery.addFilterValue("TopSearchCategory",
                "TopSearchCategory", String.valueOf(category.getParentID()));
        searchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(),
                FilterConstants.Keys.CATEGORIES.name(), String.valueOf(category.getId()));
        searchQuery.addFilterValuesList(
                FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getSearchSalesPriceFiltersForPage(page));
        return searchQuery;
    }


}
