/*
 * Sends a deeplink failure as deeplink_error with its URI and message.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.deeplinks

import com.raldeno.farfetchshop.tracker.trackingv2.BaseFirebaseEvents

object DeeplinksFirebaseEvents : BaseFirebaseEvents() {

    @JvmStatic
    fun dispatchDeeplinkError(uri: String, message: String?){
        dispatch(
            "deeplink_error",
            mutableMapOf(
                "deeplink_uri" to uri,
                "error_message" to (message)?.take(99).orEmpty()
            ))
    }
}
