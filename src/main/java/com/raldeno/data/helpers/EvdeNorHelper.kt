/*
 * Keeps the push SDK's manager and persistence store in object fields shared by every method.
 * initEvdeNorInstance must run first: until then the preference writers return without doing
 * anything, and trackEngagement throws. initEvdeNor saves the engagement listener that
 * trackEngagement later notifies, and reports through the other listeners whether a manager
 * exists. Preferences are written to the store under each PushPreference's evdeNorKey.
 */
package com.raldeno.data.helpers

import android.content.Context
import com.evdenor.manager.EvdeNorManager
import com.evdenor.manager.EvdeNorPersistenceManager
import com.evdenor.manager.tasks.EvdeNorEngagementListener
import com.evdenor.manager.tasks.EvdeNorListener
import com.evdenor.manager.tasks.EvdeNorNotificationServiceDiscoveryListener
import com.raldeno.push.models.OUT
import com.raldeno.push.models.PushPreference
import com.raldeno.push.models.allPreferences

/** Sets up the EvdeNor push SDK and keeps the app's push preferences in the SDK's store. */
object EvdeNorHelper {

    private const val ADVERTISING_ID = "advertising_id"
    private const val ENGAGEMENT_EVENT = "\$Engagement"

    /**
     * Stays null until initEvdeNorInstance runs. Every method checks it before use.
     */
    private var manager: EvdeNorManager? = null
    private var store: EvdeNorPersistenceManager? = null
    private var engagementListener: EvdeNorEngagementListener? = null

    @JvmStatic
    fun initEvdeNorInstance(context: Context) {
        manager = EvdeNorManager.getInstance(context)
        store = EvdeNorPersistenceManager(context)
    }

    /** Needs [initEvdeNorInstance] first; reports the outcome to [listener]. */
    @JvmStatic
    fun initEvdeNor(
        listener: EvdeNorListener,
        engagementListener: EvdeNorEngagementListener,
        discoveryListener: EvdeNorNotificationServiceDiscoveryListener
    ) {
        this.engagementListener = engagementListener
        // With no manager, the caller gets an error and the discovery listener is told, with a
        // null argument, that notification services are unavailable.
        if (manager == null) {
            listener.onEvdeNorError("EvdeNor instance not initialised")
            discoveryListener.onNotificationServicesUnavailable(null)
        } else {
            listener.onEvdeNorSuccess()
        }
    }

    /** Gives every subscription preference not stored yet the opted-out value. */
    @JvmStatic
    fun declareAllPreferences() {
        val store = store ?: return
        // Only keys ending in _STATUS that have no stored value get OUT. Repeated calls therefore
        // never overwrite a value that is already stored.
        allPreferences.filter { it.evdeNorKey.endsWith("_STATUS") && store.getString(it.evdeNorKey) == null }
            .forEach { store.putString(it.evdeNorKey, OUT) }
    }

    @JvmStatic
    fun initDefaultValues(language: String, country: String, gender: String) {
        val store = store ?: return
        store.putString(PushPreference.PrefLanguage.evdeNorKey, language)
        store.putString(PushPreference.PrefCountry.evdeNorKey, country)
        store.putString(PushPreference.PrefGender.evdeNorKey, gender)
    }

    @JvmStatic
    fun setAdvertisingId(advertisingId: String?) {
        val store = store ?: return
        // A null or blank id removes any stored id instead of storing an empty value.
        if (advertisingId.isNullOrBlank()) store.remove(ADVERTISING_ID) else store.putString(ADVERTISING_ID, advertisingId)
    }

    /** Throws when the SDK fails, so callers can retry. */
    @JvmStatic
    fun trackEngagement() {
        val manager = manager ?: throw IllegalStateException("EvdeNor instance not initialised")
        try {
            manager.trackEvent(ENGAGEMENT_EVENT)
            engagementListener?.onEngagementSuccess()
        } catch (e: Exception) {
            engagementListener?.onEngagementError(e.message)
            // Rethrown after the listener is notified, so the caller also sees the failure.
            throw e
        }
    }
}
