/*
 * Logs every tracking event to the debug log instead of sending it anywhere. Omni events are
 * serialised to indented JSON with Gson under one tag. The three name-plus-attributes channels
 * share a helper that logs the event name and each attribute under a channel-specific tag.
 */
package com.raldeno.checkout.domain.services.implementation

import com.raldeno.checkout.domain.services.contracts.CheckoutTrackingService
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.google.gson.GsonBuilder

import timber.log.Timber

class FakeCheckoutTrackingService : CheckoutTrackingService {

    /**
     * Pretty printing spreads each omni event's JSON over several lines so it reads easily in the
     * log.
     */
    private val gson = GsonBuilder().setPrettyPrinting().create()

    override fun dispatchOmniEvents(event: OTEvent) {
        val json: String = gson.toJson(event)

        Timber.tag("omnitracking").d(" --------------------------------------------- ")
        Timber.tag("omnitracking").d(" Event: $json")
        Timber.tag("omnitracking").d(" --------------------------------------------- ")

    }

    override fun dispatchAppsFlyerEvents(eventName: String, attributes: Map<String, Any>) {
        logTrackingEvent("appsFlyer", attributes, eventName)
    }

    override fun dispatchFirebaseEvents(eventName: String, attributes: Map<String, Any>) {
        logTrackingEvent("firebase", attributes, eventName)
    }

    override fun dispatchMoEngageEvents(eventName: String, attributes: Map<String, Any>) {
        logTrackingEvent("moEngage", attributes, eventName)
    }

    companion object {

        private fun logTrackingEvent(
            name: String,
            eventAttributes: Map<String, Any>,
            eventName: String
        ) {
            Timber.tag(name).d(" --------------------------------------------- ")
            Timber.tag(name).d(" Event: $eventName")
            // For an empty map the attributes header is skipped, so only the separators and the
            // event name are logged.
            if (eventAttributes.isNotEmpty()) {
                Timber.tag(name).d(" Attributes: ")
                for (key in eventAttributes.keys) {
                    Timber.tag(name).d("    -> $key : " + eventAttributes[key])
                }
            }
            Timber.tag(name).d(" --------------------------------------------- ")
        }
    }

}
