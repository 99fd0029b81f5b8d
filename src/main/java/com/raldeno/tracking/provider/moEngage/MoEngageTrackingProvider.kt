package com.raldeno.tracking.provider.moEngage

import com.raldeno.tracking.di.annotation.TrackingComponent

@TrackingComponent
interface MoEngageTrackingProvider {
    /**
     * In the implementation, each call replaces the fields added to every later event.
     */
    fun setCommonFields(fields: Map<String, Any?>)
    fun sendEvent(eventName: String, properties: Map<String, Any?>)

    /** Identifies the MoEngage user by the current user's id. */
    fun updateTrackingInformation()
}
