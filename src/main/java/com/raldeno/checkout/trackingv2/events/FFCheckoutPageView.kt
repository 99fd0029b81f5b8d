/*
 * Serves as the base for checkout page-view tracking events, fixing the page type to the checkout
 * page view and defaulting the navigation fields to null.
 */
package com.raldeno.checkout.trackingv2.events

import com.raldeno.omnitrackingsdk.otmodels.events.OTPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import java.util.Calendar
import java.util.Date

abstract class FFCheckoutPageView : OTPageView() {

    /**
     * Captured once, when the event object is constructed.
     */
    override var clientTimestamp: Date = Calendar.getInstance().time
    override var navigatedFrom: String? = null
    override var exitInteraction: String? = null

    override fun pageType(): OTFieldValues.ViewEventName {
        return OTFieldValues.ViewEventName.CheckoutPageView()
    }
}
