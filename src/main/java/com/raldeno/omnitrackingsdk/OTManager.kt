/*
 * Holds the client, user, location and device context for tracking and turns each OTEvent into an
 * EventRequest that it hands to EventDispatcher. Construction connects the dispatcher to the
 * events repository and the job scheduler, then schedules the job, so the dispatcher is ready
 * before any event is tracked. trackEvent serializes the event to a map. validateParams then
 * merges the SDK's own fields and the caller's overrides into it and keeps only known keys. The
 * remaining non-null values become the request payload. The configure and change methods mutate
 * shared state that later events read.
 */
package com.raldeno.omnitrackingsdk

import android.content.Context
import android.util.Log

import com.google.gson.reflect.TypeToken
import com.raldeno.hermes.tree.tags
import com.raldeno.omnitrackingsdk.config.OTClient
import com.raldeno.omnitrackingsdk.config.OTConfig
import com.raldeno.omnitrackingsdk.config.OTDevice
import com.raldeno.omnitrackingsdk.config.OTIdentifiers
import com.raldeno.omnitrackingsdk.config.OTLocation
import com.raldeno.omnitrackingsdk.config.OTUser
import com.raldeno.omnitrackingsdk.data.GsonProvider
import com.raldeno.omnitrackingsdk.data.dispatcher.EventDispatcher
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.keys.ALL_FIELDS
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.keys.INTERNAL_FIELDS
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.ClientGender
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.PushStatus
import com.raldeno.omnitrackingsdk.service.TrackingApi
import com.raldeno.omnitrackingsdk.utils.validateISO31661Code
import com.raldeno.omnitrackingsdk.utils.validateISO6391Code
import com.raldeno.omnitrackingsdk.utils.logger.Logger
import com.raldeno.omnitrackingsdk.utils.provider.Provider

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

internal open class OTManager(
    val context: Context,
    val config: OTConfig,
    logger: Logger,
    private val identifiers: OTIdentifiers,
) {
    val packageName: String = context.packageName
    val clientVersion = config.clientVersion

    var user: OTUser? = config.user

    var client: OTClient? = config.client

    var location: OTLocation? = config.location

    /**
     * Stays NotDefined until changeNotificationPushStatus is called, and is sent as pushStatus
     * with every event.
     */
    private var pushStatus: PushStatus = PushStatus.NotDefined

    private val marketing = config.marketing

    /** HTTP traffic is logged only when the SDK log level is DEBUG or lower. */
    private val trackingApi = lazy {
        val level = if (logger.logLevel <= Log.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        TrackingApi(level, config.marketing.baseUrl)
    }

    private val eventJobScheduler =
        lazy { EventJobScheduler(context) }

    private val inBackground = AtomicBoolean(false)

    /**
     * Reading .value forces both lazy values here, so the tracking API and the scheduler are built
     * during construction, and the scheduler passed to the dispatcher is the same instance that is
     * then scheduled.
     */
    init {
        EventDispatcher.init(
            Provider.provideEventsRepository(context, trackingApi.value.api),
            eventJobScheduler.value
        )
        eventJobScheduler.value.schedule()
    }

    /**
     * Declared after the init block, so it is assigned only after the dispatcher setup runs; init
     * must not read it.
     */
    var device = OTDevice()

    /**
     * Blocks the calling thread until the dispatcher's events are read on the IO dispatcher.
     */
    fun allEvents(): List<EventRequest> = runBlocking(Dispatchers.IO) { EventDispatcher.allEvents() }

    /**
     * Like the other change methods, this does nothing when no location (or client) is set, so
     * configure one first.
     */
    fun changeCountry(country: String) {
        location?.clientCountry = country
    }

    fun changeCurrency(currency: String) {
        location?.viewCurrency = currency
    }

    fun changeLanguage(language: String) {
        location?.clientLanguage = language
    }

    fun changeGender(gender: ClientGender) {
        client?.gender = gender
    }

    fun configureClient(_client: OTClient) {
        this.client = _client
    }

    fun configureUser(_user: OTUser) {
        this.user = _user
    }

    fun configureLocation(_location: OTLocation) {
        this.location = _location
    }

    fun changeNotificationPushStatus(enabled: Boolean) {
        this.pushStatus = if (enabled) PushStatus.Enabled else PushStatus.Disabled
    }

    fun dump(): Job = EventDispatcher.dump()

    fun enterBackground() {
        Timber.v("Entered background")
        inBackground.set(true)
    }

    fun enterForeground() {
        Timber.v("Entered Foreground")
        inBackground.set(false)
    }

    /**
     * The event's own fields, as Gson writes them, are the starting values. Without a client and a
     * user the error is logged and the event is not sent.
     */
    fun trackEvent(pageView: OTEvent, overrideValues: Map<String, Any?>? = null) {
        // Copied into locals so the null check smart-casts and the request uses the same objects
        // even if the properties are reassigned meanwhile.
        val client = client
        val user = user
        if (client == null || user == null) {
            Timber.tags("OmniTracking")
                .e("Not sending ${pageView::class.simpleName}", "Client ($client) or user ($user) not properly set.")
            return
        }
        // Round-trips the event through a JSON tree to get a mutable map of its serialized field
        // names and values.
        val values: HashMap<String, Any?> = GsonProvider.gson.fromJson(
            GsonProvider.gson.toJsonTree(pageView),
            object : TypeToken<HashMap<String, Any?>>() {}.type
        )
        val params = validateParams(values, overrideValues)
        // Null values are dropped when the payload is built, so a field left null never reaches
        // the request.
        EventDispatcher.dispatch(
            EventRequest(
                pageView.eventName(),
                identifiers.correlationId,
                client.tenantId,
                client.clientId,
                user.userId,
                HashMap(params.filterValues { it != null }.mapValues { it.value!! })
            )
        )
    }

    fun updateMarketingToken(token: String) {
        marketing.token = token
        // Adds or replaces the Authorization header in a new map; reading trackingApi here builds
        // the API if it does not exist yet.
        trackingApi.value.headers = trackingApi.value.headers + ("Authorization" to token)
    }

    internal fun validateParams(
        params: HashMap<String, Any?>,
        overrideValues: Map<String, Any?>? = null,
    ): HashMap<String, Any?> {

        // putAll overwrites any event field with the same key, so these SDK values win over the
        // event's own.
        params.putAll(
            mutableMapOf<String, Any?>(
                "clientInstallId" to identifiers.clientInstallId,
                "device" to device.model,
                "deviceOS" to device.os,
                "deviceId" to packageName,
                "clientVersion" to clientVersion,
                "clientSDKVersion" to "3.8.5",
                "pushStatus" to pushStatus.value,
            ).apply {
                client?.marketType?.let {
                    put("marketType", it)
                }
                client?.gender?.let {
                    put("clientGender", it.value)
                }
                device.language?.let {
                    put("deviceLanguage", it)
                }
                location?.clientCountry?.let {
                    put("clientCountry", it)
                }
                location?.clientLanguage?.let { put("clientLanguage", it) }
                location?.viewCurrency?.let { put("viewCurrency", it) }
                identifiers.advertisingId?.let {
                    put("clientAdvertisingID", it)
                }
                // This is for overriding.
                overrideValues?.forEach { overrideEntry ->
                    if (overrideEntry.value != null) {
                        // Null override values are skipped, so an override can replace a field but
                        // never clear one. Overrides beat the fields set above, but not
                        // advertisingConsent or the user fields put after them.
                        put(overrideEntry.key, overrideEntry.value)
                    }
                }

                // The value comes from identifiers only when the overrides carry
                // advertisingConsent as Boolean true. For example, an override of true with
                // identifiers false gives false, and no override gives false whatever identifiers
                // holds.
                put(
                    "advertisingConsent",
                    if (overrideValues?.get("advertisingConsent") == true) identifiers.advertisingConsent else false
                )

                user?.gender?.let { put("userGender", it.value) }
                user?.basketId?.let { put("basketId", it) }
                user?.userBenefits?.let { put("userBenefits", it) }
            }
        )

        // Validate the ISO country and language codes
        params.keys.forEach {
            // Only clientCountry and clientLanguage are checked; a non-String value reaches the
            // validator as null.
            when (it) {
                "clientCountry" -> validateISO31661Code(
                    "clientCountry",
                    params[it] as? String
                )

                "clientLanguage" -> validateISO6391Code(
                    "clientLanguage",
                    params[it] as? String
                )
            }
        }

        // Only keys listed in INTERNAL_FIELDS or ALL_FIELDS are kept, so unknown event fields and
        // override keys are dropped. The caller's params map itself keeps everything merged into
        // it.
        return HashMap(params.filter {
            INTERNAL_FIELDS.contains(it.key) || ALL_FIELDS.contains(it.key)
        })
    }
}
