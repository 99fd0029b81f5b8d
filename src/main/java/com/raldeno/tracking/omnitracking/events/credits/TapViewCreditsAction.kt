/*
 * Checkout page action event whose only caller-supplied data is the view id.
 */
package com.raldeno.tracking.omnitracking.events.credits

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapViewCreditsAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {
    /**
     * Set in the class body rather than the constructor, so no caller can override it.
     */
    override val tid: OTActionTrackers.PageActionTracker = OTActionTrackers.PageActionTracker.TAP_VIEW_CREDITS
}
