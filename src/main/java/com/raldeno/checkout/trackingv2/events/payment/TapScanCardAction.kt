/*
 * Represents a tap on card scanning under DID_TAP_SCAN_CARD. hasError defaults to false and
 * interactionType defaults to "tapScan" unless the caller passes other values.
 */
package com.raldeno.checkout.trackingv2.events.payment

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapScanCardAction(
    override var uniqueViewId: String,
    var hasError: Boolean = false,
    var interactionType: String = "tapScan"
) : FFCheckoutPageAction() {
    override val tid = OTActionTrackers.PageActionTracker.DID_TAP_SCAN_CARD
}
