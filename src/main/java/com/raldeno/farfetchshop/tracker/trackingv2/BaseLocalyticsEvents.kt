/*
 * Builds string attribute maps from a TrackingModel and sends them to the FFLocalyticsProvider
 * registered in FFTracker, with 0.0 as the value in both dispatch overloads. Subclasses fill maps
 * with merge, add the view id with addMandatoryActions, and turn values into text with orNA. The
 * JvmName-tagged copies expose these extensions to Java callers as plain methods. If no provider
 * is found at the first lookup, every dispatch does nothing.
 */
package com.raldeno.farfetchshop.tracker.trackingv2

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.providers.localytics.FFLocalyticsProvider
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.constants.FFTrackerActionsAttributes

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseLocalyticsEvents {

    private val localyticsProviderLazy = lazy {
        FFTracker.trackingProviders.firstOrNull { it is FFLocalyticsProvider } as? FFLocalyticsProvider
    }

    fun dispatch(eventName: String, params: Map<String, String>) {
        localyticsProvider?.trackEvent(eventName, params, 0.0)
    }

    /**
     * Sends only the model's timing and navigation values as attributes.
     */
    fun dispatch(eventName: String, model: TrackingModel) {
        localyticsProvider?.trackEvent(eventName, mutableMapOf<String, String>().merge(model), 0.0)
    }

    /**
     * A null model leaves the map unchanged; otherwise the three keys are overwritten and the same
     * map is returned.
     */
    fun MutableMap<String, String>.merge(model: TrackingModel?): MutableMap<String, String> = apply {
        model?.let {
            put("elapsedTimeInScreen", it.elapsedTimeInScreen.orNA())
            put("navigatedFrom", it.navigatedFrom.orNA())
            put("navigateAway", it.navigateAway.orNA())
        }
    }

    /**
     * Wraps this same map, so uniqueViewId, which replaces any earlier value, ends up in the
     * returned attributes.
     */
    fun MutableMap<String, String>.addMandatoryActions(model: TrackingModel?): FFTrackerActionsAttributes {
        model?.let { put("uniqueViewId", it.uniqueViewId) }
        return FFTrackerActionsAttributes(this@addMandatoryActions)
    }

    /**
     * Null becomes "n/a". Any other value uses its toString().
     */
    fun Any?.orNA() = when (this) {
        is Boolean -> (this == true).toString()
        else -> this?.toString() ?: "n/a"
    }

    @JvmName("orNAValue")
    fun orNA(value: Any?) = value.orNA()

    @JvmName("mergeInto")
    fun merge(map: MutableMap<String, String>, model: TrackingModel?) = map.merge(model)

    /**
     * The input is copied with toMutableMap first, so the caller's map is not changed.
     */
    @JvmName("addMandatoryActionsTo")
    fun addMandatoryActions(map: Map<String, String>, model: TrackingModel?) = map.toMutableMap().addMandatoryActions(model)

    private val localyticsProvider get() = localyticsProviderLazy.value
}
