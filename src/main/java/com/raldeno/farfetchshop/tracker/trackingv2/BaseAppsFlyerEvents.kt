/*
 * Forwards named events with attribute maps to the AppsFlyer provider registered in FFTracker;
 * dispatch does nothing when no such provider is registered.
 */
package com.raldeno.farfetchshop.tracker.trackingv2

import com.raldeno.farfetchshop.tracker.providers.FFAppsFlyerProvider
import com.raldeno.tracking.FFTracker

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseAppsFlyerEvents {

    /**
     * The lookup runs on the first dispatch only, and a null result is cached as well.
     */
    private val appsFlyerProviderLazy = lazy {
        FFTracker.trackingProviders.firstOrNull { it is FFAppsFlyerProvider } as? FFAppsFlyerProvider
    }

    fun dispatch(eventName: String, attributes: Map<String, Any>) {
        appsFlyerProviderLazy.value?.trackEvent(eventName, attributes)
    }
}
