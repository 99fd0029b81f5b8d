/*
 * Action event for cancelling removal of all bag items, holding the product ids as a single string
 * with their count, an error flag and the action area.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.google.gson.annotations.SerializedName

/**
 * tid is only a constructor default, so a caller can override it; with Gson, productIds is
 * serialized under the key "val".
 */
class CancelRemoveAllItemsFromBagUnavailablePageAction(
    override val tid: OTActionInterface = PageActionTracker.DID_CANCEL_REMOVE_ALL_ITEMS_FROM_BAG_UNAVAILABLE,
    override var uniqueViewId: String,
    val hasError: Boolean,
    @SerializedName("val")
    val productIds: String,
    val productCount: Int,
    val actionArea: String,
) : PageAction()
