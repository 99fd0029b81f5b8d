/*
 * Sends a Firebase "inconsistent_ids" event with the caller's last event and one error_message
 * string that joins userId, tokenUserId and tokenGuestId.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.subscriptions

import com.raldeno.farfetchshop.tracker.trackingv2.BaseFirebaseEvents

object SubscriptionsFirebaseEvents : BaseFirebaseEvents() {

    @JvmStatic
    fun dispatchTokenUnmatchEvent(lastEvent: String, userId: String, tokenUserId: String, tokenGuestId: String) {
        dispatch(
            "inconsistent_ids",
            mutableMapOf(
                "last_event" to lastEvent,
                "error_message" to "userId: $userId tokenUserId: $tokenUserId tokenGuestId: $tokenGuestId"
            )
        )
    }
}
