/*
 * Represents a tap on the terms and conditions under the TERMS_AND_CONDITIONS_TAP tracker.
 * interactionType is nullable and may be reassigned.
 */
package com.raldeno.checkout.trackingv2.events.payment

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapTermsAndConditionsAction(
    override var uniqueViewId: String,
    var interactionType: String?
) : FFCheckoutPageAction() {
    override val tid = OTActionTrackers.PageActionTracker.TERMS_AND_CONDITIONS_TAP
}
