/*
 * Defines a page-action tracking event that records when the phone field loses focus and whether
 * it held an error.
 */
package com.raldeno.checkout.trackingv2.events.payment.tamara

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TamaraPhoneLostFocus(
    override var uniqueViewId: String,
    val hasError : Boolean
) : FFCheckoutPageAction() {
    /**
     * Always returns the same tracker constant, so each instance is reported under one fixed
     * action id.
     */
    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.TAMARA_PHONE_LOST_FOCUS
}
