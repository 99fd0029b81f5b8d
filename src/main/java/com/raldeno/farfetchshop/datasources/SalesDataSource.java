/*
 * Drives the sale landing pages. It chooses the price type and CMS banner request from the page
 * kind, and builds a search query for a chosen sale category. Loaded banners are converted from
 * the CMS model to the content model before they reach the UI callback. The three sale pages are
 * the regular sale, the private sale and the VIP private sale.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.cms.models.sale.SaleInfo;
import com.raldeno.farfetchshop.datasources.callbacks.SalesCallback;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.SaleCategory;
import com.raldeno.farfetchshop.promises.CmsPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class SalesDataSource extends FFParentDataSource<SalesCallback> {

    /**
     * Any page other than the two private-sale pages, including null-free unknown values, falls
     * through to the regular SALE price type.
     */
    public List<SaleCategory> getSalesCategories(int brandId, Constants.AppPage page) {

        FilterConstants.PriceType type;
        switch (page) {
            case PRIVATE_SALE_LANDING_PAGE:
                type = FilterConstants.PriceType.PRIVATE_SALE;
                break;
            case VIP_PRIVATE_SALE_LANDING_PAGE:
                type = FilterConstants.PriceType.VIP_PRIVATE_SALE;
                break;
            case SALE_LANDING_PAGE:
            default:
                type = FilterConstants.PriceType.SALE;
                break;
        }

        return SalesRepository.getInstance().getSalesLandingPageCategories(brandId, type);
    }

    /**
     * The top search category filter gets both the category id and its parent id. The categories
     * filter gets the id alone. The price type and sales season values come from the page, so one
     * category yields different results on each sale page.
     */
    public FFSearchQuery getSearchQueryForCategory(final int brandId, final SaleCategory category,
                                                   final Constants.AppPage page) {
        final FFSearchQuery searchQuery = new FFSearchQuery(brandId);
        searchQuery.addFilterValue("TopSearchCategory", String.valueOf(category.getId()));
        searchQuery.addFilterValue("TopSearchCategory", String.valueOf(category.getParentID()));
        searchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), String.valueOf(category.getId()));
        searchQuery.addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(),
                PriceUtils.getSalesPriceFiltersForPage(page));
        searchQuery.addFilterValues(FilterConstants.Keys.SALES_SEASON.toString(),
                SeasonsUtils.getSalesSeasonFiltersForPage(page));
        return searchQuery;
    }

    /**
     * Loads the banner asynchronously. The result, or null on a request error, reaches the
     * callback through saleInfoLoaded.
     */
    public void getSalesBanner(int brandId, Constants.AppPage page) {

        if (page == null) {
            throw new IllegalArgumentException("AppPage cannot be null! Error!");
        }

        // These two callbacks are shared by every branch below, so all three banner requests
        // report the same way.
        DoneCallback<SaleInfo> doneCallback = saleInfo -> handleSaleInfoLoaded(saleInfo);
        FailCallback<RequestError> failCallback = error -> handleSaleInfoError(error);

        switch (page) {

            case PRIVATE_SALE_LANDING_PAGE:
                FFPromise.when(CmsPromises.getPrivateSaleBanner(
                        SettingsManager.getInstance().isPreviewCmsEnabled(), brandId))
                        .done(doneCallback)
                        .fail(failCallback);
                break;

            case VIP_PRIVATE_SALE_LANDING_PAGE:
                FFPromise.when(CmsPromises.getVIPPrivateSaleBanner(
                        SettingsManager.getInstance().isPreviewCmsEnabled(), brandId))
                        .done(doneCallback)
                        .fail(failCallback);
                break;

            case SALE_LANDING_PAGE:
                FFPromise.when(CmsPromises.getSaleBanner(
                        SettingsManager.getInstance().isPreviewCmsEnabled(), brandId))
                        .done(doneCallback)
                        .fail(failCallback);
                break;

            // For a non-sale page, no request is made and the callback is never called, so the
            // caller only sees a logged error.
            default:
                AppLogger.getInstance().log(LogLevel.ERROR, this.getClass(),
                        "GetSalesBanner can only be called for SALES/PRIVATE SALE pages! Error!");
                break;
        }
    }

    private void handleSaleInfoLoaded(SaleInfo saleInfo) {
        if (mUICallback == null) {
            return;
        }

        mUICallback.saleInfoLoaded(toContentSaleInfo(saleInfo));
    }

    /**
     * A null input gives null. A non-null input with no module list gives an empty content
     * SaleInfo. Otherwise each module keeps its type, and its images are copied.
     */
    private static com.raldeno.contentapi.models.salesLanding.SaleInfo toContentSaleInfo(SaleInfo saleInfo) {
        if (saleInfo == null || saleInfo.getModule() == null) {
            return saleInfo == null ? null : new com.raldeno.contentapi.models.salesLanding.SaleInfo();
        }
        List<com.raldeno.contentapi.models.salesLanding.SaleModule> modules = new java.util.ArrayList<>();
        for (com.raldeno.cms.models.sale.SaleModule module : saleInfo.getModule()) {
            List<com.raldeno.contentapi.models.salesLanding.Image> images = null;
            // A module with a null image list keeps null rather than getting an empty list.
            if (module.getImages() != null) {
                images = new java.util.ArrayList<>();
                for (com.raldeno.cms.models.Image image : module.getImages()) {
                    // Image sizes are mapped by enum constant name. A CMS size with no constant of
                    // the same name makes valueOf throw an IllegalArgumentException.
                    images.add(new com.raldeno.contentapi.models.salesLanding.Image(image.getSize() == null ? null
                            : com.raldeno.contentapi.models.salesLanding.Image.Size.valueOf(image.getSize().name()), image.getUrl()));
                }
            }
            modules.add(new com.raldeno.contentapi.models.salesLanding.SaleModule(module.getType(), images));
        }
        return new com.raldeno.contentapi.models.salesLanding.SaleInfo(modules);
    }

    /**
     * A failure is reported the same way as a null banner, so the callback cannot tell an error
     * from no content.
     */
    private void handleSaleInfoError(RequestError error) {
        if (mUICallback == null) {
            return;
        }

        mUICallback.saleInfoLoaded(null);
    }
}
