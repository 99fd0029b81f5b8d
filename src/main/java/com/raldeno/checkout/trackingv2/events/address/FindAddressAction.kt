/*
 * Find-address action event tied to the find-address tap tracker; its error flag and message are
 * separate constructor fields that callers can set independently.
 */
package com.raldeno.checkout.trackingv2.events.address

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class FindAddressAction(
    var hasError: Boolean = false,
    var errorMessage: String? = null
) : FFCheckoutPageAction() {
    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.DID_TAP_FIND_ADDRESS
}
