/*
 * Address-selection action event with no fields of its own; it only fixes the tracker id to the
 * select-address one.
 */
package com.raldeno.checkout.trackingv2.events.address

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SelectAddressAction : FFCheckoutPageAction() {
    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.DID_SELECT_ADDRESS
}
