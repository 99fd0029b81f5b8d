/*
 * Checks whether the shared FFAuthentication instance holds a session that was authenticated
 * within the last hour.
 */
package com.raldeno.auth.session

import com.raldeno.auth.FFAuthentication

object SessionHelper {

    /**
     * Time in milliseconds
     */
    const val AUTH_ELAPSED_TIME = 1000L * 60 * 60

    /**
     * Verify if the current session is valid.
     * @see [AUTH_ELAPSED_TIME]
     */
    fun hasValidSession(until: Long): Boolean {
        val isSessionValid = FFAuthentication.getInstance()?.session != null
        val timeElapsed: Long = FFAuthentication.getInstance()?.lastLocalAuthTime ?: 0L
        val serverTimeOffset: Long = FFAuthentication.getInstance()?.serverTimeOffset ?: 0L

        // The offset is added to both sides and cancels, so this is lastLocalAuthTime + 3,600,000
        // >= until; a missing instance gives a null session and so false.
        return isSessionValid && timeElapsed + serverTimeOffset + AUTH_ELAPSED_TIME >= until + serverTimeOffset
    }
}
