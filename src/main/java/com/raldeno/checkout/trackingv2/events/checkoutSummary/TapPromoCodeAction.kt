/*
 * Models a promo code interaction on the checkout page; the action holds just its view id and
 * reports under INTERACT_WITH_PROMO_CODE.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapPromoCodeAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {

    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.INTERACT_WITH_PROMO_CODE
}
