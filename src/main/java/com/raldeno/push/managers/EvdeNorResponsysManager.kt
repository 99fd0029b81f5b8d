/*
 * Declares a push service contract covering setup, device id lookup, user registration by email,
 * tracking consent and key-value preferences.
 */
package com.raldeno.push.managers

import com.raldeno.push.di.annotation.PushComponent
import com.raldeno.push.models.PushPreference

/**
 * PushProvider serves one cached EvdeNorResponsysManagerImpl for this interface.
 */
@PushComponent
interface EvdeNorResponsysManager {
    fun init()
    fun getEvdeNorDeviceId(): String?
    fun registerPushUserId(userEmail: String?)
    fun canTrackData(canTrackData: Boolean)
    fun getAllPreferences(): Map<String, Any>
    /**
     * Reads take a typed PushPreference key, while setPreference writes with a raw string key.
     */
    fun getPreference(key: PushPreference): String?
    fun setPreference(key: String, value: String?)
    fun setupEvdeNor()
    fun trackInAppPurchasesEvdeNor()
}
