package com.raldeno.omnitrackingsdk.config

import android.content.Context
import com.raldeno.omnitrackingsdk.utils.extensions.advertisingIdAsync
import com.raldeno.omnitrackingsdk.utils.preferences.Preferences
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Unique IDs that can be used to identify certain entities such as:
 * [clientInstallId] identifies a distinct installation of the application, it's preserved between
 * runs in the preferences.
 * [correlationId] defaults to [clientInstallId].
 * [advertisingId] The advertising Id, used for marketing purposes.
 * [advertisingConsent] Whether or not advertising consent was given.
 * Use [advertisingConsent] in your app to check against user's preferences and override [advertisingId]
 * with null if needed.
 */
class OTIdentifiers(context: Context, preferences: Preferences) {
    /**
     * An empty stored value means no id has been saved yet, so a random UUID is generated and
     * persisted; later instances reuse it.
     */
    val clientInstallId = (preferences.sharedPreferences.getString("OTIdentifiers_ClientInstallId", "") as String).run {
        if (this.isNotEmpty()) this
        else UUID.randomUUID().toString().also {
            preferences.sharedPreferences.edit().putString("OTIdentifiers_ClientInstallId", it).apply()
        }
    }

    val correlationId = clientInstallId
    @Volatile var advertisingId : String? = null
    @Volatile var advertisingConsent = false

    init {
        // The lookup runs without blocking construction, so until it completes advertisingId stays
        // null and advertisingConsent false.
        GlobalScope.launch {
            val id = advertisingIdAsync(context).await()
            // An empty advertising Id means no consent, so it is cleared.
            if (id.isNullOrEmpty()) {
                advertisingId = null
                advertisingConsent = false
            } else {
                advertisingId = id
                advertisingConsent = true
            }
        }
    }
}
