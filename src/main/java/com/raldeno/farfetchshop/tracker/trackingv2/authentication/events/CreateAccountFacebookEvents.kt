/*
 * Logs the complete-registration event with the method in a Bundle and 0.0 as the third argument.
 * This happens only when status is true; a failure sends nothing.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import android.os.Bundle

import com.raldeno.farfetchshop.tracker.trackingv2.BaseFacebookEvents

import kotlin.jvm.JvmStatic

object CreateAccountFacebookEvents : BaseFacebookEvents() {

    @JvmStatic
    fun dispatchCreateAccountResultAction(type: String, status: Boolean) {
        if(status) {
            dispatch("fb_mobile_complete_registration",
                Bundle().apply {
                    putString("fb_registration_method", type)
                }, 0.0)
        }
    }
}
