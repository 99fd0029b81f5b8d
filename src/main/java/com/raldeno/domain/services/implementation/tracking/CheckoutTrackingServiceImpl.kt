/*
 * Forwards checkout tracking events to four tracking providers, with one method per provider. Each
 * provider is created lazily on the first event sent to it, so a provider that is never used is
 * never built. The calls pass the event name and attributes straight through, except the omni
 * method, which passes a whole event object.
 */
package com.raldeno.domain.services.implementation.tracking

import com.raldeno.checkout.domain.services.contracts.CheckoutTrackingService
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProvider
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProviderImpl
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProvider
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProviderImpl
import com.raldeno.tracking.provider.moEngage.MoEngageTrackingProvider
import com.raldeno.tracking.provider.moEngage.MoEngageTrackingProviderImpl
import com.raldeno.tracking.provider.omnitracking.OmniTrackingProvider
import com.raldeno.tracking.provider.omnitracking.OmniTrackingProviderImpl

internal class CheckoutTrackingServiceImpl : CheckoutTrackingService {

    /**
     * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls still
     * build only one provider.
     */
    private val firebaseTracker: Lazy<FirebaseTrackingProvider> = lazy {
        FirebaseTrackingProviderImpl()
    }
    private val appsFlyerTracker: Lazy<AppsFlyerTrackingProvider> = lazy {
        AppsFlyerTrackingProviderImpl()
    }
    private val omniTracker: Lazy<OmniTrackingProvider> = lazy {
        OmniTrackingProviderImpl()
    }
    private val moEngageTracker: Lazy<MoEngageTrackingProvider> = lazy {
        MoEngageTrackingProviderImpl()
    }

    override fun dispatchAppsFlyerEvents(eventName: String, attributes: Map<String, Any>) {
        // The AppsFlyer provider takes events through trackEvent, while the other providers use
        // sendEvent.
        appsFlyerTracker.value.trackEvent(eventName, attributes)
    }

    override fun dispatchFirebaseEvents(eventName: String, attributes: Map<String, Any>) {
        firebaseTracker.value.sendEvent(eventName, attributes)
    }

    override fun dispatchMoEngageEvents(eventName: String, attributes: Map<String, Any>) {
        moEngageTracker.value.sendEvent(eventName,attributes)
    }

    override fun dispatchOmniEvents(event: OTEvent) {
        omniTracker.value.sendEvent(event)
    }
}
