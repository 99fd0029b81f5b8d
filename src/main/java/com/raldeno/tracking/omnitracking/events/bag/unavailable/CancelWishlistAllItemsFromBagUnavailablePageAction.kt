/*
 * Action event for cancelling the move of all bag items to the wishlist, with the same fields as
 * the other all-items events.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.google.gson.annotations.SerializedName

/**
 * The tracker id is a constructor default that callers may replace; Gson writes productIds under
 * the key "val", matching the other all-items events.
 */
class CancelWishlistAllItemsFromBagUnavailablePageAction(
    override val tid: OTActionInterface = PageActionTracker.DID_CANCEL_WISHLIST_ALL_ITEMS_FROM_BAG_UNAVAILABLE,
    override var uniqueViewId: String,
    val hasError: Boolean,
    @SerializedName("val")
    val productIds: String,
    val productCount: Int,
    val actionArea: String,
) : PageAction()
