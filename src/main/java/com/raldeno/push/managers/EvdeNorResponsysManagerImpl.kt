/*
 * init has the provider initialise the SDK, then registers the app with the SDK manager. Every
 * stored value goes through one persistence store that is built on first use rather than by init.
 */
package com.raldeno.push.managers

import android.content.Context
import com.evdenor.manager.EvdeNorManager
import com.evdenor.manager.EvdeNorPersistenceManager
import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.farfetchshop.core.providers.EvdeNorProvider
import com.raldeno.push.models.PushPreference
import com.raldeno.push.models.allPreferences
import java.util.UUID

/**
 * EvdeNor push manager. Set-up and engagement go through [EvdeNorProvider]; the device id, user id
 * and preferences are kept in the SDK's own store.
 */
internal class EvdeNorResponsysManagerImpl(
    private val context: Context = ContextProvider.getAppContext(),
    private val provider: EvdeNorProvider = EvdeNorProvider(
        DIFactory.getInstance(LocalizationRepository::class.java),
        DIFactory.getInstance(SettingsRepository::class.java),
        DIFactory.getInstance(ConfigurationRepository::class.java),
        context
    ),
) : EvdeNorResponsysManager {

    private val store by lazy { EvdeNorPersistenceManager(context) }

    override fun init() {
        provider.initEvdeNor()
        EvdeNorManager.getInstance(context).registerApp()
    }

    /**
     * Synchronized so two concurrent first calls can't each generate and store a different id.
     * Later calls return the stored id, so the result is never null despite the nullable type.
     */
    @Synchronized
    override fun getEvdeNorDeviceId(): String? =
        store.getString(DEVICE_ID) ?: UUID.randomUUID().toString().also { store.putString(DEVICE_ID, it) }

    /**
     * A null, empty or whitespace-only email such as "  " removes the stored user id instead of
     * saving it.
     */
    override fun registerPushUserId(userEmail: String?) {
        if (userEmail.isNullOrBlank()) store.remove(USER_ID) else store.putString(USER_ID, userEmail)
    }

    override fun canTrackData(canTrackData: Boolean) {
        store.putBoolean(CAN_TRACK_DATA, canTrackData)
    }

    /**
     * Preferences with no stored value are dropped, so the map holds only keys that were set, each
     * under its preference's EvdeNor key.
     */
    override fun getAllPreferences(): Map<String, Any> =
        allPreferences.mapNotNull { pref -> store.getString(pref.evdeNorKey)?.let { pref.evdeNorKey to it } }.toMap()

    override fun getPreference(key: PushPreference): String? = store.getString(key.evdeNorKey)

    /**
     * Null clears the key. The key is used as given, so getPreference reads it back only if it
     * equals that preference's EvdeNor key.
     */
    override fun setPreference(key: String, value: String?) {
        if (value == null) store.remove(key) else store.putString(key, value)
    }

    override fun setupEvdeNor() = provider.setupEvdeNor()

    override fun trackInAppPurchasesEvdeNor() = provider.trackInAppPurchasesEvdeNor()

    private companion object {
        const val DEVICE_ID = "device_id"
        const val USER_ID = "userId"
        const val CAN_TRACK_DATA = "canTrackData"
    }
}
