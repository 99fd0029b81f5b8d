/*
 * Bridges Localytics session callbacks to the app's TrackingProviderSessionListener. Only
 * localyticsSessionDidOpen acts, calling onProviderSessionOpened when an open is not a resume, and
 * a null listener makes even that a no-op. The will-open, will-close and event-tagged callbacks
 * are left empty.
 */
package com.raldeno.farfetchshop.tracker.providers.localytics

import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider
import com.localytics.android.AnalyticsListener

class LocalyticsAnalyticsListener(
    private val sessionListener: FFTrackingProvider.TrackingProviderSessionListener?
) : AnalyticsListener {

    override fun localyticsSessionWillOpen(isFirst: Boolean, isUpgrade: Boolean, isResume: Boolean) {}

    override fun localyticsSessionDidOpen(isFirst: Boolean, isUpgrade: Boolean, isResume: Boolean) {
        // Resumed sessions are not reported as newly opened
        if (!isResume) {
            sessionListener?.onProviderSessionOpened()
        }
    }

    override fun localyticsSessionWillClose() {}

    override fun localyticsDidTagEvent(eventName: String, attributes: Map<String, String>?, customerValueIncrease: Long) {}
}
