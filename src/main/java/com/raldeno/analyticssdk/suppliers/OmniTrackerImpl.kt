/*
 * Turns each omni tracking entry into an event request and hands it to the shared event
 * dispatcher. The correlation id is read from the omni tracking SDK's global state at send time.
 */
package com.raldeno.analyticssdk.suppliers

import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.entry.TrackingEntry
import com.raldeno.omnitrackingsdk.data.dispatcher.EventDispatcher
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest

/**
 * Sends omni tracking entries through the omni tracking SDK dispatcher, which queues failed sends
 * for retry.
 */
object OmniTrackerImpl : OmniTracking.Tracker {

    override fun track(entry: TrackingEntry) {
        // Tenant and client ids that are not integers become 0 (tenantId "abc" gives 0). A missing
        // customerId becomes an empty string. The properties are copied into a new HashMap.
        EventDispatcher.dispatch(
            EventRequest(
                event = entry.event,
                correlationId = com.raldeno.omnitrackingsdk.OmniTracking.correlationId,
                tenantId = entry.tenantId.toIntOrNull() ?: 0,
                clientId = entry.clientId.toIntOrNull() ?: 0,
                customerId = entry.properties["customerId"]?.toString().orEmpty(),
                parameters = HashMap(entry.properties)
            )
        )
    }
}
