/*
 * Tracks app foreground sessions and reports each new one to the analytics SDK as an "af_session"
 * event sent only to AppsFlyer. onInactive records when the app went inactive and resets the
 * source. onActive then uses that time to decide whether a new session began, so the two calls are
 * expected to alternate around each inactive period. Callers set source before onActive to tag how
 * the session was entered.
 */
package com.raldeno.pandakit.analytics

import android.os.SystemClock
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal object AFSessionManager {

    /**
     * 30 minutes in milliseconds (1,800,000), the same unit as the elapsedRealtime differences it
     * is compared with.
     */
    private const val SESSION_INACTIVE_INTERVAL: Int = 30 * 60000
    private var lastInactiveTimeStamp: Long = Long.MIN_VALUE
    var source: SessionSource = SessionSource.DIRECT
    private var isColdBoot: Boolean = true

    fun onActive() {
        // The sentinel check runs first so the subtraction never runs on Long.MIN_VALUE, where it
        // would overflow; returning after 31 minutes inactive starts a new session, while
        // returning after 10 minutes does not.
        if (lastInactiveTimeStamp == Long.MIN_VALUE ||
            SystemClock.elapsedRealtime() - lastInactiveTimeStamp > SESSION_INACTIVE_INTERVAL
        ) {
            val eventType =
                if (isColdBoot) {
                    // Cleared here so only the first session reported in the process counts as a
                    // cold start.
                    isColdBoot = false
                    SessionEventType.COLD_START
                } else {
                    SessionEventType.BACKGROUND
                }
            val eventParameters =
                moshi.adapter(AFSession::class.java)
                    .toJsonValue(
                        AFSession(eventType = eventType.typeName, source = source.sourceName)
                    ) as?
                    Map<String, Any>
            AnalyticsSdk.tagEvent("af_session", eventParameters, setOf(Supplier.APPSFLYER))
        }
    }

    fun onInactive() {
        lastInactiveTimeStamp = SystemClock.elapsedRealtime()
        // Reset so that a source set for one session does not carry over into the next one.
        source = SessionSource.DIRECT
    }

    @JsonClass(generateAdapter = true)
    data class AFSession(
        @Json(name = "event_type") val eventType: String,
        @Json(name = "source") val source: String = "Direct",
    )

    private enum class SessionEventType(val typeName: String) {
        COLD_START("Cold Start"),
        BACKGROUND("Background"),
    }

    enum class SessionSource(val sourceName: String) {
        DIRECT("Direct"),
        PUSH_NOTIFICATION("Push Notification"),
        DEEP_LINK("Deeplink"),
    }
}
