/*
 * Records an expansion of the checkout summary as a page action that carries the view id, the
 * EXPAND_CHECKOUT_SUMMARY tracker and the inherited actionArea.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ExpandCheckoutSummaryAction(override var uniqueViewId: String) : FFCheckoutPageAction() {

    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.EXPAND_CHECKOUT_SUMMARY
}
