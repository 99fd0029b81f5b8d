/*
 * Sends OTEvent objects to the FFOmniTrackingProvider registered in FFTracker, looked up lazily
 * once, and copies navigation data from a TrackingModel onto page views; dispatch does nothing
 * when that provider is missing.
 */
package com.raldeno.farfetchshop.tracker.trackingv2

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.providers.omnitracking.FFOmniTrackingProvider
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.events.OTPageView
import com.raldeno.tracking.FFTracker

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseOmniEvents {

    private val omniProviderLazy = lazy {
        FFTracker.trackingProviders.firstOrNull { it is FFOmniTrackingProvider } as? FFOmniTrackingProvider
    }

    /**
     * Changes and returns the same page view; navigateAway is stored as exitInteraction.
     */
    fun OTPageView.mergeNavigation(model: TrackingModel): OTPageView = apply {
        exitInteraction = model.navigateAway
        navigatedFrom = model.navigatedFrom
    }

    @JvmName("mergeNavigationInto")
    fun mergeNavigation(pageView: OTPageView, model: TrackingModel) = pageView.mergeNavigation(model)

    fun dispatch(event: OTEvent) {
        omniProviderLazy.value?.sendEvent(event)
    }
}
