/*
 * Models the remove-promo-code tap on the checkout page, keyed by view id and tagged
 * DID_TAP_REMOVE_PROMO_CODE.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class RemovePromoCodeAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {

    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.DID_TAP_REMOVE_PROMO_CODE

    /**
     * Stays null unless a caller assigns it after construction.
     */
    var promoCode: String? = null
}
