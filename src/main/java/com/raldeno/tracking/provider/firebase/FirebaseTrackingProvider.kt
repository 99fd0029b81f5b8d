package com.raldeno.tracking.provider.firebase

import com.raldeno.tracking.di.annotation.TrackingComponent

@TrackingComponent
interface FirebaseTrackingProvider {

    fun sendEvent(
        eventName: String,
        attributes: Map<String, Any?>
    ): Boolean

    fun recordException(throwable: Throwable)

    fun setUserId(userId: String)

    fun setAnalytics(acceptedCookies: Boolean)

    fun setShouldTrack(shouldTrackInfo: Boolean)

    /** Sets the current user's id as the Firebase Analytics user id. */
    fun updateTrackingInformation()
}
