/*
 * Sends size guide picker events, each tagged with the data source's uniqueViewId so it pairs with
 * that page's view. The id is read on every call rather than stored at construction.
 */
package com.raldeno.farfetchshop.features.sizeguide

import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.sizeguide.ProductSizeGuideOmniEvents
import com.raldeno.tracking.omnitracking.events.sizeguide.SizeGuideCategoryAction
import com.raldeno.tracking.omnitracking.events.sizeguide.SizeGuideChangeScaleAction

/** Picker taps of a size guide page, sent under the page view of [dataSource]. */
class ProductListSizeGuideTracker(private val dataSource: BaseDataSource<*, *>) {

    /**
     * A null categoryName is passed on unchanged.
     */
    fun trackSizeGuideCategoryClick(categoryName: String?) =
        ProductSizeGuideOmniEvents.dispatch(SizeGuideCategoryAction(dataSource.uniqueViewId, categoryName = categoryName))

    fun trackSizeGuideChangeScaleClick() =
        ProductSizeGuideOmniEvents.dispatch(SizeGuideChangeScaleAction(dataSource.uniqueViewId))
}
