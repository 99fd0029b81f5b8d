/*
 * UI hooks shared by product list screens: progress and loading states, result counts with the
 * search used, a banner, the applied search query, appending products and attaching endless
 * scrolling.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.cms.models.Banner;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;

import java.util.List;

public interface BaseProductsListCallback extends FFParentCallback {
    void showProgress();

    void updateResultCount(int productsCount, Search searchCriterias);

    void showLoading();

    void showBanner(Banner banner);

    void applySearchQuery(FFSearchQuery searchQuery);

    void addProductsToList(List<ProductSummary> products);

    void attachEndlessScroll();
}
