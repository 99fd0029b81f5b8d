/*
 * Sends page-view events to the FFBlackDragonProvider registered in FFTracker, with string
 * attributes that subclasses build through merge and orNA; dispatch does nothing when that
 * provider is missing.
 */
package com.raldeno.farfetchshop.tracker.trackingv2

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.providers.FFBlackDragonProvider
import com.raldeno.tracking.FFTracker
import com.weltetia.jdma.minterface.PvInterfaceParam

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseBlackDragonEvents {

    /**
     * The lookup runs on the first dispatch; if the provider is absent then, the cached null keeps
     * every later call silent.
     */
    private val blackDragonProviderLazy = lazy {
        FFTracker.trackingProviders.firstOrNull { it is FFBlackDragonProvider } as? FFBlackDragonProvider
    }

    fun dispatch(params: PvInterfaceParam, attributes: Map<String, String>) {
        blackDragonProviderLazy.value?.trackEvent(params, attributes)
    }

    /**
     * Writes the three timing and navigation keys, overwriting any existing entries, and returns
     * the same map for chaining; for example, a null navigatedFrom is stored as "n/a".
     */
    fun MutableMap<String, String>.merge(model: TrackingModel): MutableMap<String, String> = apply {
        put("elapsedTimeInScreen", model.elapsedTimeInScreen.orNA())
        put("navigatedFrom", model.navigatedFrom.orNA())
        put("navigateAway", model.navigateAway.orNA())
    }

    /**
     * Null becomes "n/a". Any other value uses its toString().
     */
    fun Any?.orNA() = when (this) {
        is Boolean -> (this == true).toString()
        else -> this?.toString() ?: "n/a"
    }
}
