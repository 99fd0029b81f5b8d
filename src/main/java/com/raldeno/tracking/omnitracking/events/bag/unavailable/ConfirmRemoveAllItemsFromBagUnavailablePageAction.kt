/*
 * Action event for confirming removal of all bag items, reporting the joined product ids, their
 * count, the error flag and the action area.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.google.gson.annotations.SerializedName

/**
 * The tracker id defaults here but can be overridden by the caller; the product ids string is
 * serialized by Gson as "val".
 */
class ConfirmRemoveAllItemsFromBagUnavailablePageAction(
    override val tid: OTActionInterface = PageActionTracker.DID_CONFIRM_REMOVE_ALL_ITEMS_FROM_BAG_UNAVAILABLE,
    override var uniqueViewId: String,
    val hasError: Boolean,
    @SerializedName("val")
    val productIds: String,
    val productCount: Int,
    val actionArea: String,
) : PageAction()
