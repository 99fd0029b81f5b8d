/*
 * Wraps the OmniTracking SDK. init builds the marketing config, starts the SDK and forwards
 * push-notification status changes to it. sendEvent tracks each event with override values. These
 * come from the injected fields plus, for page views, the values carried over from the previous
 * page view by ContinuousTrackingHelper. injectedFields is the shared state: injectFields replaces
 * it, and updateTrackingInformation adds the market type to it.
 */
package com.raldeno.tracking.provider.omnitracking

import android.content.Context
import com.raldeno.data.emitters.PushNotificationStatusEmitter
import com.raldeno.farfetchshop.tracker.providers.omnitracking.FFOmniTrackingProvider
import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.omnitrackingsdk.config.OTConfig
import com.raldeno.omnitrackingsdk.config.OTLocation
import com.raldeno.omnitrackingsdk.config.OTMarketing
import com.raldeno.omnitrackingsdk.config.OTUser
import com.raldeno.omnitrackingsdk.data.OmniDataProvider
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.OTPageViewInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.keys.OT_INTERNAL_FIELD_MARKET_TYPE

class OmniTrackingProviderImpl : OmniTrackingProvider {
    private val continuousTrackingHelper = ContinuousTrackingHelper()
    /**
     * Holds the map passed to injectFields as is, so later changes the caller makes to that map
     * show up in later events.
     */
    private var injectedFields : Map<String, Any?> = mutableMapOf()

    override fun configureLocation(location: OTLocation) {
        OmniTracking.configureLocation(location)
    }

    override fun init(
        context: Context,
        endpoint: String,
        userAgent: String?,
        clientVersion: String,
        marketingVersion: Int,
        logLevel: Int,
        omniDataProvider: OmniDataProvider
    ) {

        val config = OTConfig(
            clientVersion = clientVersion,
            marketing = OTMarketing(
                baseUrl = endpoint,
                version = marketingVersion,
                userAgent = userAgent ?: ""
            )
        )

        OmniTracking.init(
            context = context,
            config = config,
            omniDataProvider = omniDataProvider,
            logLevel = logLevel
        )

        // Forward push notification status changes to OmniTracking
        PushNotificationStatusEmitter.observeAuthenticationChanges()
            .doOnNext {
                OmniTracking.changePushStatus(it)
            }
            .subscribe()
    }

    override fun injectFields(newMapOfFieldValues: MutableMap<String, Any?>) {
        injectedFields = newMapOfFieldValues
    }

    override fun sendEvent(event: OTEvent) {
        val overrideTrackingData = mutableMapOf<String, Any?>()
        if (event is OTPageViewInterface) {
            // setValues must run before saveValues so the event carries the previous view's data,
            // not its own. For views A then B, B gets A's exitInteraction and uniqueViewId, and A
            // gets "background" and null.
            continuousTrackingHelper.setValues(overrideTrackingData)
            continuousTrackingHelper.saveValues(event)
        }

        // On duplicate keys the page-view values win over injected fields.
        val combinedProperties = injectedFields + overrideTrackingData
        OmniTracking.trackEvent(event = event, overrideValues = combinedProperties)
    }

    override fun updateUserAndToken(user: OTUser, token: String) {
        OmniTracking.configureUser(user)
        OmniTracking.updateToken(token)
        // Runs after the user and token are set.
        FFOmniTrackingProvider.configureTrackingClient()
    }

    override fun updateTrackingInformation(marketType: String) {
        // Builds a new map, so the caller's injected map is no longer shared. The market type
        // stays only until the next injectFields call replaces the map.
        injectedFields = injectedFields + (OT_INTERNAL_FIELD_MARKET_TYPE to marketType)
    }
}
