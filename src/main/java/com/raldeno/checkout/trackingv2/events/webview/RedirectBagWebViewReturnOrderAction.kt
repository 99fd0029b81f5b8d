/*
 * Defines a page-action event for the leave-checkout popup, with a late-set selected option and a
 * serialized value.
 */
package com.raldeno.checkout.trackingv2.events.webview

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class RedirectBagWebViewReturnOrderAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {
    /**
     * This must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedOption: String

    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.DID_TAP_CHECKOUT_LEAVE_POPUP

    /**
     * Gson writes this under the key "val" and writes "none" unless a caller replaces it.
     */
    @SerializedName("val")
    var value: String = "none"
}
