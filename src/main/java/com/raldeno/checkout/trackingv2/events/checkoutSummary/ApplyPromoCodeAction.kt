/*
 * Records a promo code attempt as a checkout page action under APPLY_PROMO_CODE; the code and
 * error message start null and the error flag starts false.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ApplyPromoCodeAction(override var uniqueViewId: String) : FFCheckoutPageAction() {

    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.APPLY_PROMO_CODE

    var promoCode: String? = null
    var errorMessage: String? = null
    var hasError: Boolean = false
}
