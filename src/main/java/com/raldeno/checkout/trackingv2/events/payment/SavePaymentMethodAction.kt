/*
 * Represents the page action tracked as CHECKOUT_PAY_WITH_PROVIDER. The view id is its only
 * constructor argument.
 */
package com.raldeno.checkout.trackingv2.events.payment

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SavePaymentMethodAction(
    override var uniqueViewId: String
) : FFCheckoutPageAction() {
    override val tid = OTActionTrackers.PageActionTracker.CHECKOUT_PAY_WITH_PROVIDER
    /**
     * hasError starts false and errorMessage starts null. Both are var, so the caller can set them
     * after construction.
     */
    var hasError: Boolean = false
    var errorMessage: String? = null
}
