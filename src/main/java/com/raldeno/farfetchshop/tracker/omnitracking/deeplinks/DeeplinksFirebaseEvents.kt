/*
 * Reports deep link failures as a deeplink_error event carrying the URI and the error message.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.deeplinks

import com.raldeno.farfetchshop.tracker.omnitracking.BaseFirebaseEvents

object DeeplinksFirebaseEvents : BaseFirebaseEvents() {

    @JvmStatic
    fun dispatchDeeplinkError(
        uri: String,
        message: String?
    ) {

        // A null message becomes an empty string; a 150-character message is sent as its first 99
        // characters.
        val params = mutableMapOf(
            Pair(
                "deeplink_uri",
                uri
            ),
            Pair(
                "error_message",
                // Error message is cut to at most 99 characters
                message?.take(99) ?: ""
            )
        )

        dispatch("deeplink_error", params)
    }

}
