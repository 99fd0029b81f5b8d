/*
 * Page action event tagged with the card edit tracker.
 */
package com.raldeno.checkout.trackingv2.events.creditCardList

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class TapEditCardAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {
    override val tid: PageActionTracker = PageActionTracker.CHECKOUT_EDIT_CARD

    /**
     * Backticks allow the keyword val as a name; the value is none until it is reassigned.
     */
    var `val`: String = "none"
}
