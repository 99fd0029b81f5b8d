/*
 * Keeps a process-wide list of trackers and a map of dimensions that every new entry carries.
 * trackEvent builds an entry and either passes it to each tracker or, when none is added yet,
 * hands it as JSON to a WorkManager job. sendStored later reads the entries stored in the store's
 * folder, oldest first, sends them and deletes each file. The setters for dimensions and base ids
 * can run at any time but only affect entries built afterwards.
 */
package com.raldeno.omnitracking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.omnitracking.entry.TrackingEntry
import com.raldeno.omnitracking.workers.PersistTrackingDataWorker
import com.raldeno.omnitracking.workers.store
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Builds omni tracking entries from event properties and the dimensions set here, and hands them
 * to the trackers. Entries tagged while no tracker is added are persisted and handed over once one
 * is, or when the app next comes to the foreground.
 */
object OmniTracking : DefaultLifecycleObserver {

    /**
     * value is the name sent with the entry. from matches on that string, not on the enum
     * constant's name, and returns null for an unknown string.
     */
    enum class EventName(val value: String) {
        GENERIC_PAGE_VISITED("GenericPageVisited"),
        PRODUCT_PAGE_VISITED("ProductPageVisited"),
        LISTING_PAGE_VISITED("ListingPageVisited"),
        CHECKOUT_PAGE_VISITED("CheckoutPageVisited"),
        BOTTOM_SHEET_PAGE_VISITED("BottomSheetPageVisited"),
        PAGE_ACTION("PageAction"),
        SYSTEM_ACTION("SystemAction");

        val eventName: String get() = value

        /**
         * eventName and invoke() both give value; e.g. PAGE_ACTION() returns "PageAction".
         */
        operator fun invoke(): String = value

        companion object {
            fun from(name: String): EventName? = entries.firstOrNull { it.value == name }
        }
    }

    /** Hands tracking entries on to where they are sent. */
    fun interface Tracker {
        fun track(entry: TrackingEntry)
    }

    /**
     * The worker's input data holds the entry's JSON under this key.
     */
    private const val KEY_DATA = "KEY_DATA"

    /**
     * Iteration works on a snapshot, so adding trackers from another thread during a send doesn't
     * throw.
     */
    private val trackers = CopyOnWriteArrayList<Tracker>()
    /**
     * Allows concurrent writes from the setters; it can't hold null values, which the non-null
     * setter parameters rule out.
     */
    private val dimensions = ConcurrentHashMap<String, Any>()

    /**
     * Used as tenantId only when no String tenantId dimension has been set, and likewise
     * baseClientId for clientId.
     */
    var baseTenant: String = ""
        private set
    var baseClientId: String = ""
        private set

    /**
     * Trackers are appended without a duplicate check, so a tracker added twice gets each entry
     * twice. Stored entries go out as soon as the list is non-empty.
     */
    fun addTracker(trackers: List<Tracker>) {
        this.trackers.addAll(trackers)
        sendStored()
    }

    fun setBaseTenant(tenant: String) { baseTenant = tenant }
    fun setBaseClientId(clientId: String) { baseClientId = clientId }
    /**
     * Each setter writes one dimension under a fixed key that can differ from its name, e.g.
     * setUserId uses customerId and setOaid uses clientAdvertisingID. Setting a key again replaces
     * its value.
     */
    fun setTenantId(value: String) = set("tenantId", value)
    fun setClientId(value: String) = set("clientId", value)
    fun setUserId(value: String) = set("customerId", value)
    fun setCustomerGender(value: String) = set("userGender", value)
    fun setUserBenefits(value: String) = set("userBenefits", value)
    fun setGender(value: String) = set("clientGender", value)
    fun setCountry(value: String) = set("clientCountry", value)
    fun setLanguage(value: String) = set("clientLanguage", value)
    fun setPushStatus(value: String) = set("pushStatus", value)
    fun setGeoLocationCountry(value: String) = set("geoLocationCountry", value)
    fun setGeoLocationState(value: String) = set("geoLocationState", value)
    fun setGeoLocationCity(value: String) = set("geoLocationCity", value)
    fun setSignIn(value: Boolean) = set("isLogged", value)
    fun setIsCustomer(value: Boolean) = set("isCustomer", value)
    fun setCustomerType(value: String) = set("customerType", value)
    fun setCurrency(value: String) = set("viewCurrency", value)
    fun setOaid(value: String) = set("clientAdvertisingID", value)

    private fun set(key: String, value: Any) {
        dimensions[key] = value
    }

    /** Event properties win over the dimensions; null properties are dropped. */
    fun trackEvent(event: EventName, properties: Map<String, Any?>) {
        // Merge example: dimensions {clientCountry=FR} with properties {clientCountry=DE, x=null}
        // give {clientCountry=DE}, because x is dropped and the right side of + wins.
        val entry = TrackingEntry(
            uuid = UUID.randomUUID().toString(),
            event = event.value,
            tenantId = dimensions["tenantId"] as? String ?: baseTenant,
            clientId = dimensions["clientId"] as? String ?: baseClientId,
            properties = dimensions + properties.filterValues { it != null }.mapValues { it.value!! },
            timestamp = System.currentTimeMillis()
        )
        // The choice is made when the entry is built, so an entry tracked before the first
        // addTracker goes to storage even if a tracker is added right after.
        if (trackers.isEmpty()) persist(entry) else send(entry)
    }

    /**
     * Covers entries stored while no tracker was present; it does nothing until one is.
     */
    override fun onStart(owner: LifecycleOwner) = sendStored()

    private fun send(entry: TrackingEntry) = trackers.forEach {
        // Each tracker is tried on its own, so one that throws doesn't stop the rest; the failure
        // is only logged at debug level.
        try {
            it.track(entry)
        } catch (e: Exception) {
            Logger.debug("Omni - tracking ${entry.event} failed", e)
        }
    }

    private fun persist(entry: TrackingEntry) {
        val request = OneTimeWorkRequestBuilder<PersistTrackingDataWorker>()
            .setInputData(workDataOf(KEY_DATA to moshi.adapter(TrackingEntry::class.java).toJson(entry)))
            .build()
        WorkManager.getInstance(appConfig.appContext).enqueue(request)
    }

    /**
     * The early return keeps stored files in place until a tracker exists to receive them.
     */
    private fun sendStored() {
        if (trackers.isEmpty()) return
        val adapter = moshi.adapter(TrackingEntry::class.java)
        // listFiles gives null when the folder is missing, and then nothing is sent. Sorting by
        // modification time sends the oldest entry first.
        store.rootFile.listFiles()?.sortedBy { it.lastModified() }?.forEach { file ->
            runCatching { adapter.fromJson(file.readText()) }.getOrNull()?.let(::send)
            // The file is deleted even when parsing failed, so an unreadable entry is dropped
            // rather than retried.
            file.delete()
        }
    }
}

/** Page views are the visited events, every event but actions. */
val OmniTracking.EventName.isPageViewEvent: Boolean
    get() = this != OmniTracking.EventName.PAGE_ACTION && this != OmniTracking.EventName.SYSTEM_ACTION
