/*
 * Page action event for adding a new card, carrying only the view id and a fixed tracker id.
 */
package com.raldeno.checkout.trackingv2.events.creditCardList

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class TapAddNewCardAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {

    override val tid: PageActionTracker = PageActionTracker.CHECKOUT_ADD_NEW_CARD
}
