/*
 * Models a checkout summary action that carries nothing but its view id and reports under the
 * SCROLL_THOUGHT_ITEMS_CHECKOUT_SUMMARY tracker.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ScrollItemsCheckoutSummaryAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {

    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.SCROLL_THOUGHT_ITEMS_CHECKOUT_SUMMARY
}
