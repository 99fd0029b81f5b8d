/*
 * Shared base for analytics suppliers: each subclass names its Supplier and implements trackEvent,
 * while setValue and tagScreen do nothing by default. setup stores the base tenant as clientId and
 * builds trackingUrl. debugTagEvent then uses both to post a request, built by createRequest, to
 * the debug tracking service on a GlobalScope coroutine. Before setup runs with a non-blank URL,
 * trackingUrl is null and debug tagging does nothing.
 */
package com.raldeno.analyticssdk.suppliers

import com.raldeno.analyticssdk.AnalyticsConfigurable
import com.raldeno.analyticssdk.Dimension
import com.raldeno.analyticssdk.Supplier
import com.raldeno.analyticssdk.service.DebugTrackingRequest
import com.raldeno.analyticssdk.service.DebugTrackingService
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.getIsoDateString
import com.raldeno.appservice.common.ApiClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

abstract class TrackingSupplier {

    companion object {
        const val CLIENT_TIMESTAMP = "clientTimestamp"
    }

    abstract val supplier: Supplier

    abstract fun trackEvent(name: String, attributes: Map<String, Any>?)
    open fun setValue(value: String, dimension: Dimension, attributes: Map<String, Any>? = null) { }
    open fun tagScreen(name: String) { }
    /**
     * This uses clientId, which stays empty until setup has run.
     */
    open fun createRequest(eventName: String) = DebugTrackingRequest(eventName, clientId)

    var trackingUrl: String? = null
    /**
     * The service is created once per instance from the shared Retrofit client.
     */
    val debugTrackingService: DebugTrackingService = ApiClient.retrofit.create(DebugTrackingService::class.java)
    var clientId = ""

    open fun debugTagEvent(name: String, attributes: Map<String, Any>?) {
        trackingUrl?.let { url ->
            Logger.debug("eventName: $name, supplier: ${supplier.name}, attributes: $attributes")
            val request = createRequest(name)
            // If attributes is null, setAttributes receives null and no timestamp is added. An
            // existing clientTimestamp key is replaced by the current time.
            request.setAttributes(attributes?.plus(CLIENT_TIMESTAMP to getIsoDateString(DateTime.now())) )
            GlobalScope.launch {
                try {
                    // A failed send is only logged and is not retried.
                    debugTrackingService.sendRequest(url, request)
                } catch (e: Exception) {
                    Logger.debug("PaperDragon error", e)
                }
            }
        }
    }

    open fun setup(config: AnalyticsConfigurable) {
        // clientId is taken from the base tenant, not from config.clientId().
        clientId = config.baseTenant()
        // A blank tracking URL disables debug tagging
        trackingUrl = config.trackingUrl()?.takeIf { it.isNotBlank() }?.let { "$it/tracking/${supplier}" }
    }
}
