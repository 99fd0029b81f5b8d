/*
 * Page-action event for removing all unavailable items from the bag, carrying the product ids as
 * one string plus a count.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Gson writes productIds under the key "val".
 */
class RemoveAllItemsFromBagUnavailablePageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_REMOVE_ALL_ITEMS_FROM_BAG_UNAVAILABLE,
    override var uniqueViewId: String,
    val hasError: Boolean,
    @SerializedName("val")
    val productIds: String,
    val productCount: Int,
    val actionArea: String
) : PageAction()
