package com.raldeno.checkout.trackingv2.events

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction

abstract class FFCheckoutPageAction : PageAction() {

    /**
     * Empty until the dispatcher sets it; subclasses may take it in their constructor instead.
     * Transient: Gson would otherwise find this field and the subclass's under one name and refuse the event.
     */
    @Transient
    override var uniqueViewId: String = ""

    /**
     * Null unless a caller sets it; subclasses may override it.
     */
    open var actionArea: String? = null
}
