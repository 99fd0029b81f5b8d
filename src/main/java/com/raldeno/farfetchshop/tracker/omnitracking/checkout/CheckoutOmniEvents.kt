/*
 * Gives checkout code one entry point for sending already-built events.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.checkout

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import kotlin.jvm.JvmStatic

object CheckoutOmniEvents : BaseOmniEvents() {

    /**
     * Lets Java callers invoke it without going through INSTANCE.
     */
    @JvmStatic
    fun dispatchEvent(event: OTEvent) {
        dispatch(event)
    }
}
