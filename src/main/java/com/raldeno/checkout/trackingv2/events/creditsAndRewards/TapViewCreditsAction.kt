/*
 * Records a tap on the view-credits entry as a checkout page action.
 */
package com.raldeno.checkout.trackingv2.events.creditsAndRewards

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class TapViewCreditsAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {
    /**
     * Fixed in the body, so every instance reports TAP_VIEW_CREDITS.
     */
    override val tid: PageActionTracker = PageActionTracker.TAP_VIEW_CREDITS
}
