/*
 * Models a checkout summary action that reports promotions, with a view id and an optional value,
 * under the DID_HAVE_PROMOTION tracker.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data class HavePromotionsAction(
    override var uniqueViewId: String,
    @SerializedName("val")
    var value: String?,
) : FFCheckoutPageAction() {

    /**
     * Declared in the body, so the data class's generated equals, hashCode and toString ignore it.
     */
    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.DID_HAVE_PROMOTION
}
