/*
 * Records an interaction with a payment input field. The view id comes from the constructor, and
 * the other fields are set afterwards.
 */
package com.raldeno.checkout.trackingv2.events.inputFields

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.google.gson.annotations.SerializedName

class InteractPaymentInputFieldAction(
    override var uniqueViewId: String
) : FFCheckoutPageAction() {
    override val tid: PageActionTracker = PageActionTracker.DID_INTERACT_WITH_PAYMENT_INPUT_FIELD

    var interactionType: String? = null

    /**
     * Gson writes this under the JSON key "val".
     */
    @SerializedName(value = "val")
    var value: String? = null

    var hasError = false
}
