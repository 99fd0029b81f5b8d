/*
 * Action event for adding a shipping address; it reports the new-shipping-address tracker, and its
 * error flag and message default to no error.
 */
package com.raldeno.checkout.trackingv2.events.address

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SaveAddressAction(
    var hasError: Boolean = false,
    var errorMessage: String? = null
) : FFCheckoutPageAction() {
    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.DID_ADD_NEW_SHIPPING_ADDRESS
}
