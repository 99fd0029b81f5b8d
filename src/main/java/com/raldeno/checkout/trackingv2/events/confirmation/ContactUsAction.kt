/*
 * Page action event with a fixed contact-us tracker id; Gson serializes the optional button action
 * under the key val.
 */
package com.raldeno.checkout.trackingv2.events.confirmation

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.google.gson.annotations.SerializedName

class ContactUsAction(
    override var uniqueViewId: String,
    @SerializedName("val") val buttonAction: String? = null,
) : FFCheckoutPageAction() {
    /**
     * Constant, so every instance reports the same tracker.
     */
    override val tid: PageActionTracker = PageActionTracker.DID_TAP_CONTACT_US

}
