/*
 * Holds the fields of a page action for picking a size inside a size-by-category filter, extending
 * PageAction, with tid defaulting to DID_TAP_SIZE_INSIDE_SIZE_BY_CATEGORY_FILTER.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class DidApplySelectSizeInSizeByCategoryAction(
    override var uniqueViewId: String,
    val actionArea: String,
    val categoryName: String,
    val categoryId: Int,
    val itemSize: String,
    @SerializedName("val") val parentCategoryIdChain: String? = null,
    val interactionType: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_SIZE_INSIDE_SIZE_BY_CATEGORY_FILTER
) : PageAction()
