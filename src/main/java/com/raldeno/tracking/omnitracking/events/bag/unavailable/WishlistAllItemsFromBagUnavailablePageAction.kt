/*
 * Event for wishlisting all unavailable items from the bag. It carries the product ids joined in
 * one string, their count, an error flag and the action area.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.google.gson.annotations.SerializedName

/**
 * When serialized with Gson, productIds appears under the JSON key val. Unlike the banner and
 * snackbar events, tid here is a constructor parameter with a default.
 */
class WishlistAllItemsFromBagUnavailablePageAction(
    override val tid: OTActionInterface = PageActionTracker.DID_WISHLIST_ALL_ITEMS_FROM_BAG_UNAVAILABLE,
    override var uniqueViewId: String,
    val hasError : Boolean,
    @SerializedName("val") val productIds : String,
    val productCount : Int,
    val actionArea : String,
) : PageAction()
