/*
 * Checkout page action that signals promotions were present, sent with the view id and one value.
 */
package com.raldeno.tracking.omnitracking.events.sales

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data class DidHavePromotionsAction(
    override var uniqueViewId: String,
    @SerializedName("val") val value: String
    ) : FFCheckoutPageAction() {
    /**
     * tid is set in the class body rather than the constructor, so callers cannot change it, and
     * Gson writes value under the key "val".
     */
    override val tid = OTActionTrackers.PageActionTracker.DID_HAVE_PROMOTION
}
