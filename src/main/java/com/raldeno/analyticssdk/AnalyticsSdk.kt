/*
 * Fans analytics calls out to four suppliers kept in a lazily built map from each Supplier value
 * to its TrackingSupplier. setup and setValue reach all four, while events and screens reach only
 * the suppliers the caller names. The event entry points all end in tagEvent and the screen ones
 * in tagScreen.
 */
package com.raldeno.analyticssdk

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.raldeno.analyticssdk.suppliers.AppsFlyerSupplier
import com.raldeno.analyticssdk.suppliers.LocalyticsSupplier
import com.raldeno.analyticssdk.suppliers.OmniTrackingSupplier
import com.raldeno.analyticssdk.suppliers.RiskifiedBeaconSupplier
import com.raldeno.analyticssdk.suppliers.TrackingSupplier
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger

/**
 * Entry point of the aspects: sends each event or screen to the suppliers it names.
 */
object AnalyticsSdk {

    private val suppliers: Map<Supplier, TrackingSupplier> by lazy {
        listOf(OmniTrackingSupplier, LocalyticsSupplier, AppsFlyerSupplier, RiskifiedBeaconSupplier)
            .associateBy { it.supplier }
    }

    fun setup(config: AnalyticsConfigurable) = suppliers.values.forEach { it.setup(config) }

    fun setValue(value: String, dimension: Dimension) = suppliers.values.forEach { it.setValue(value, dimension) }

    /** Null values are dropped; a supplier that fails is logged and does not stop the others. */
    fun tagEvent(eventName: String, dataMap: Map<*, *>?, supplier: Set<Supplier>) {
        // Entries with a non-String key or a null value are dropped, e.g. {"a" to 1, 2 to "x", "b"
        // to null} becomes {"a" to 1}; a null dataMap gives null attributes.
        val attributes = dataMap?.entries
            ?.mapNotNull { (key, value) -> if (key is String && value != null) key to value else null }
            ?.toMap()
        // Named suppliers with no entry in the map are skipped.
        supplier.mapNotNull(suppliers::get).forEach {
            try {
                // The debug copy goes first; if it throws, trackEvent is not reached for that
                // supplier.
                it.debugTagEvent(eventName, attributes)
                it.trackEvent(eventName, attributes)
            } catch (e: Exception) {
                Logger.error("Tracking $eventName on ${it.supplier} failed", e)
            }
        }
    }

    fun trackEvent(eventName: String, eventData: Map<*, *>?, suppliers: Set<Supplier>) =
        tagEvent(eventName, eventData, suppliers)

    fun track(event: String, data: Map<*, *>?, suppliers: Set<Supplier>) = tagEvent(event, data, suppliers)

    fun logEvent(event: String, data: Map<*, *>?, suppliers: Set<Supplier>) = tagEvent(event, data, suppliers)

    /**
     * No try/catch here: a supplier that throws stops the remaining ones and the exception reaches
     * the caller.
     */
    fun tagScreen(screenName: String, supplier: Set<Supplier>) =
        supplier.mapNotNull(suppliers::get).forEach { it.tagScreen(screenName) }

    fun trackScreen(screenName: String, suppliers: Set<Supplier>) = tagScreen(screenName, suppliers)
}

/** Shows a tracking failure on screen, for checking tracking in test builds. */
fun handleTrackingException(supplier: Supplier, e: Exception) {
    // Posting to the main looper lets any thread call this, since a Toast needs a looper thread to
    // show.
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(appConfig.appContext, "${supplier.name}: ${e.message}", Toast.LENGTH_LONG).show()
    }
}
