/*
 * Sends a registration-complete event through the inherited dispatch, but only when account
 * creation succeeded; a false status sends nothing.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.events

import com.raldeno.farfetchshop.tracker.omnitracking.BaseAppsFlyerEvents
import java.util.Locale

object CreateAccountAppsFlyerEvents : BaseAppsFlyerEvents() {

    @JvmStatic
    fun dispatchCreateAccountResultAction(type: String, status: Boolean, uniqueViewId: String) {
        if (status) {
            dispatch(
                eventName = "af_complete_registration",
                attributes = mutableMapOf<String, Any>(
                    "af_registration_method" to type.lowercase(Locale.getDefault()),
                    "uniqueViewId" to uniqueViewId
                )
            )
        }
    }
}
