package com.raldeno.checkout.trackingv2.events

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction

abstract class FFCheckoutPageAction : PageAction() {

    /**
     * Null unless a caller sets it; subclasses may override it.
     */
    open var actionArea: String? = null
}
