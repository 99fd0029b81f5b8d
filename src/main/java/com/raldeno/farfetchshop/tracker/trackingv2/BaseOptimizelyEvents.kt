/*
 * Gives event objects a route to the Optimizely provider, found once (lazily) among the tracker's
 * registered providers. The merge function adds the model's screen fields to a tag map, and
 * dispatch forwards the name and tags, doing nothing when no such provider is registered.
 */
package com.raldeno.farfetchshop.tracker.trackingv2

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.providers.optimizely.FFOptimizelyProvider
import com.raldeno.tracking.FFTracker

@Suppress("UNCHECKED_CAST")
abstract class BaseOptimizelyEvents {

    private val optimizelyProvider: FFOptimizelyProvider? by lazy {
        FFTracker.trackingProviders.firstOrNull { it is FFOptimizelyProvider } as? FFOptimizelyProvider
    }

    fun MutableMap<String, String>.merge(model: TrackingModel?): MutableMap<String, String> {
        if (model != null) {
            // A null field becomes "n/a". A null model leaves the map unchanged and returns it as
            // is.
            this["elapsedTimeInScreen"] = model.elapsedTimeInScreen?.toString() ?: "n/a"
            this["navigatedFrom"] = model.navigatedFrom ?: "n/a"
            this["navigateAway"] = model.navigateAway ?: "n/a"
        }
        return this
    }

    fun dispatch(eventName: String, tags: Map<String, Any>) {
        optimizelyProvider?.trackEvent(eventName, tags)
    }
}
