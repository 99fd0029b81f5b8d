package com.raldeno.tracking.provider.firebase

import com.raldeno.tracking.di.annotation.TrackingComponent

@TrackingComponent
interface FirebaseTrackingProvider {

    fun sendEvent(
        eventName: String,
        attributes: Map<String, @JvmSuppressWildcards Any>
    ): Boolean

    fun recordException(throwable: Throwable)

    fun setUserId(userId: String)

    fun setAnalytics(acceptedCookies: Boolean)

    fun setShouldTrack(shouldTrackInfo: Boolean)
}
