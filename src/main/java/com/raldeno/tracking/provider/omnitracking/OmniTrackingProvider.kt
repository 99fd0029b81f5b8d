/*
 * Declares the OmniTracking operations. These are SDK setup from endpoint and version values,
 * location, user and token updates, a set of fields sent with every event, and event sending.
 */
package com.raldeno.tracking.provider.omnitracking

import android.content.Context
import com.raldeno.omnitrackingsdk.config.OTLocation
import com.raldeno.omnitrackingsdk.config.OTUser
import com.raldeno.omnitrackingsdk.data.OmniDataProvider
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.tracking.di.annotation.TrackingComponent

@TrackingComponent
interface OmniTrackingProvider {
    fun configureLocation(location: OTLocation)
    fun init(
        context: Context,
        endpoint: String,
        userAgent: String?,
        clientVersion: String,
        marketingVersion: Int,
        logLevel: Int,
        omniDataProvider: OmniDataProvider
    )
    /**
     * Replaces the whole set of fields added to later events; it does not merge them.
     */
    fun injectFields(newMapOfFieldValues: MutableMap<String, Any?>): Unit
    fun sendEvent(event: OTEvent)
    /**
     * Sets the OmniTracking user, then the token.
     */
    fun updateUserAndToken(user: OTUser, token: String)
    /** Sends marketType with every later event, until injectFields replaces the fields. */
    fun updateTrackingInformation(marketType: String)
}
