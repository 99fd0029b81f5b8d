/*
 * Models a PageAction for expanding a category inside the size filter.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class DidApplyMultiSizeByCategoryAction(
    override var uniqueViewId: String,
    val actionArea: String,
    val categoryName: String,
    val categoryId: Int,
    @SerializedName("val")
    val parentCategoriesIdChain: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_EXPAND_CATEGORY_INSIDE_SIZE_FILTER
) : PageAction()
