/*
 * Action event for confirming the move of all bag items to the wishlist, sharing its field layout
 * with the other all-items events.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.google.gson.annotations.SerializedName

/**
 * The tracker id defaults to the confirm-wishlist tracker but is overridable; productIds goes out
 * under the Gson key "val".
 */
class ConfirmWishlistAllItemsFromBagUnavailablePageAction(
    override val tid: OTActionInterface = PageActionTracker.DID_CONFIRM_WISHLIST_ALL_ITEMS_FROM_BAG_UNAVAILABLE,
    override var uniqueViewId: String,
    val hasError: Boolean,
    @SerializedName("val")
    val productIds: String,
    val productCount: Int,
    val actionArea: String,
) : PageAction()
