/*
 * Static entry point that passes a prebuilt OTEvent unchanged to the inherited dispatch.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.checkout

import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.OTEvent

object CheckoutOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEvent(event: OTEvent) {
        dispatch(event)
    }


}
