/*
 * Records an address edit as a checkout page action, using the billing-address tracker when
 * isBilling is true and DID_EDIT_ADDRESS otherwise.
 */
package com.raldeno.checkout.trackingv2.events.address

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class EditAddressAction(
    override var uniqueViewId: String,
    isBilling: Boolean = false,
    @SerializedName("val")
    var val_: String = "none"
) : FFCheckoutPageAction() {

    override val tid = when (isBilling) {
        true -> OTActionTrackers.PageActionTracker.CHECKOUT_EDIT_BILLING_ADDRESS
        false -> OTActionTrackers.PageActionTracker.DID_EDIT_ADDRESS
    }
}
