/*
 * Routes analytics calls to the OmniTracking library. setup first runs the base setup, then
 * attaches OmniTracking to the process lifecycle, registers OmniTrackerImpl and sets the base
 * tenant and client id. It then fetches an OAID in the background and passes it on only if one is
 * returned. setValue and trackEvent forward values and recognised events to OmniTracking.
 * debugTagEvent only sends when trackingUrl is set, which the base setup does, so setup must run
 * before debug tagging has any effect.
 */
package com.raldeno.analyticssdk.suppliers

import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.oaid.OaidClient
import com.raldeno.analyticssdk.AnalyticsConfigurable
import com.raldeno.analyticssdk.Dimension
import com.raldeno.analyticssdk.Supplier
import com.raldeno.analyticssdk.handleTrackingException
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.isPageViewEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Debug switch: show a toast when sending an event to the debug tracking service fails. */
var KeyValueStore.enableOmniToast: Boolean? by KeyValueStoreDelegate()

object OmniTrackingSupplier : TrackingSupplier() {

    private const val INTERNAL_REQUEST_KEY = "internalRequest"

    override val supplier: Supplier
        get() = Supplier.OMNI_TRACKING

    override fun debugTagEvent(name: String, attributes: Map<String, Any>?) {
        // This override sends the raw attributes, or an empty map, through sendAttributes. It adds
        // no clientTimestamp and builds no request object, unlike the base version.
        trackingUrl?.let { url ->
            Logger.debug("eventName: $name, supplier: ${supplier.name}, attributes: $attributes")
            GlobalScope.launch {
                try {
                    debugTrackingService.sendAttributes(url, attributes ?: mapOf())
                } catch (e: Exception) {
                    // The exception is passed to handleTrackingException only when the switch is
                    // explicitly true. A null or false value just logs the error.
                    if (KeyValueStore.enableOmniToast == true) {
                        handleTrackingException(Supplier.OMNI_TRACKING, e)
                    }
                    Logger.debug("Omni PaperDragon error", e)
                }
            }
        }
    }

    override fun setup(config: AnalyticsConfigurable) {
        // This must run first because it fills clientId and trackingUrl, which debug tagging
        // relies on.
        super.setup(config)
        ProcessLifecycleOwner.get().lifecycle.addObserver(OmniTracking)
        OmniTracking.apply {
            addTracker(listOf(OmniTrackerImpl))
            setBaseTenant(config.baseTenant())
            setBaseClientId(config.clientId())
        }

        // A new coroutine on Dispatchers.IO is launched, so setup returns before any OAID is
        // known. A null fetch result leaves the OAID unset, and any exception is only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val oaidClient = OaidClient(appConfig.appContext, 1, TimeUnit.SECONDS)
                val advertisingIdInfo = oaidClient.fetch()
                advertisingIdInfo?.let {
                    Logger.debug("Fetch OAID ${it.id}")
                    OmniTracking.setOaid(it.id)
                }
            } catch (e: Exception) {
                Logger.debug("Fetch OAID failed", e)
            }
        }
    }

    override fun setValue(value: String, dimension: Dimension, attributes: Map<String, Any>?) {
        // Any dimension not listed here falls to the else branch and is only logged, never
        // forwarded.
        when (dimension) {
            Dimension.TENANT_ID -> OmniTracking.setTenantId(value)
            Dimension.CLIENT_ID -> OmniTracking.setClientId(value)
            Dimension.USER_ID -> OmniTracking.setUserId(value)
            Dimension.GENDER -> OmniTracking.setCustomerGender(value)
            Dimension.USER_BENEFITS -> OmniTracking.setUserBenefits(value)
            Dimension.CLIENT_GENDER -> OmniTracking.setGender(value)
            Dimension.APP_COUNTRY -> OmniTracking.setCountry(value)
            Dimension.CLIENT_LANGUAGE -> OmniTracking.setLanguage(value)
            Dimension.PUSH_STATUS -> OmniTracking.setPushStatus(value)
            Dimension.GEO_LOCATION_COUNTRY -> OmniTracking.setGeoLocationCountry(value)
            Dimension.GEO_LOCATION_STATE -> OmniTracking.setGeoLocationState(value)
            Dimension.GEO_LOCATION_CITY -> OmniTracking.setGeoLocationCity(value)
            // toBoolean yields true only for "true" in any letter case. Values such as "1" or
            // "yes" become false.
            Dimension.SIGNED_IN -> OmniTracking.setSignIn(value.toBoolean())
            Dimension.IS_CUSTOMER -> OmniTracking.setIsCustomer(value.toBoolean())
            Dimension.USER_TYPE -> OmniTracking.setCustomerType(value)
            Dimension.VIEW_CURRENCY -> OmniTracking.setCurrency(value)
            else -> Logger.debug("Unsupported dimension for OmniTracking $dimension")
        }
    }

    override fun trackEvent(name: String, attributes: Map<String, Any>?) {
        // A name that EventName.from does not recognise gives null, so the event is dropped
        // without a log.
        OmniTracking.EventName.from(name)?.let {
            val properties = attributes ?: mapOf()
            OmniTracking.trackEvent(
                it,
                if (it.isPageViewEvent && properties[INTERNAL_REQUEST_KEY] == null) {
                    properties + (INTERNAL_REQUEST_KEY to true)
                } else {
                    properties
                }
            )
        }
    }
}
