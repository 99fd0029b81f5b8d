/*
 * Home screen hooks: lists of product summaries with their home sets, a refresh request, and the
 * home banner.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.cms.models.Banner;
import com.raldeno.farfetchshop.utils.models.FFHomeSet;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public interface HomeCallback extends FFParentCallback {
    void onHomeSetsLoaded(List<List<ProductSummary>> products, List<FFHomeSet> value);

    void onRefreshRequested();

    void onHomeBannerLoaded(Banner value);
}
