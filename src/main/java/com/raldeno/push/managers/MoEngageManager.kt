/*
 * Declares a push and analytics contract covering SDK start-up with an app key, user identity,
 * attributes, events, logout, and notification and tracking consent.
 */
package com.raldeno.push.managers

import android.app.Application
import com.raldeno.push.di.annotation.PushComponent

@PushComponent
interface MoEngageManager {
    fun init(application: Application, key: String, enabled: Boolean)
    fun registerPushUserId(id: String?)
    fun getPushUserId(): String?
    fun logout()
    fun setAttribute(key: String, value: Any?)

    /** Tracks the event named [key] with no attributes. */
    fun push(key: String)
    fun setPushEnabled(accepted: Boolean)
    fun canTrackData(accepted: Boolean)
}
