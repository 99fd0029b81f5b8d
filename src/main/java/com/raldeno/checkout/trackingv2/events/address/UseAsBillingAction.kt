/*
 * Billing-address tap action event; unlike the card save action, whose interactionType is an enum,
 * its interactionType is a required Boolean.
 */
package com.raldeno.checkout.trackingv2.events.address

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class UseAsBillingAction(var interactionType: Boolean) : FFCheckoutPageAction() {
    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.DID_TAP_BILLING_ADDRESS
}
