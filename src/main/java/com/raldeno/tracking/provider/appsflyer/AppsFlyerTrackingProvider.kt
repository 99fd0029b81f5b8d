/*
 * Contract for AppsFlyer tracking. It covers setup with a currency, key, debug flag and optional
 * conversion listener, then event tracking, customer id, the two tracking-consent switches and the
 * uninstall token.
 */
package com.raldeno.tracking.provider.appsflyer

import com.appsflyer.AppsFlyerConversionListener
import com.raldeno.tracking.di.annotation.TrackingComponent

@TrackingComponent
interface AppsFlyerTrackingProvider {

    fun init(
        defaultCurrencyCode: String,
        key: String,
        isDebug: Boolean,
        listener: AppsFlyerConversionListener?
    )

    fun trackEvent(eventName: String, attributes: Map<String, Any>)

    fun setCustomerId(customerId: String)

    fun setShouldTrack(shouldTrackInfo: Boolean)

    fun setTCFDataCollection(trackInfo: Boolean)

    fun setUninstallToken(token: String)

    /** Sets the current user's id as the AppsFlyer customer id. */
    fun updateTrackingInformation()
}
