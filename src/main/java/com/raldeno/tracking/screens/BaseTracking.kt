/*
 * Builds and broadcasts analytics events for screens. Screen data passed to sendTrackData is given
 * navigation attributes, sent to the tracker, and then the caller's stored tracker data is
 * cleared. Subclasses fill actionData and call sendAction to send a separate one-off action event.
 */
package com.raldeno.tracking.screens

import android.arch.lifecycle.Lifecycle
import com.raldeno.core.broadcast.tracker.TrackerLocalBroadcast
import com.raldeno.core.tracking.TrackData
import com.raldeno.core.tracking.TrackScreenData
import com.raldeno.core.tracking.TrackingFragment
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.navigation.TrackNavigation
import com.raldeno.utils.DateUtils

abstract class BaseTracking(
    fragLifeCycle: Lifecycle,
    id: Int,
    eventName: String,
    tag: String
) : TrackingFragment(
    fragLifeCycle,
    id,
    eventName,
    tag
) {

    /**
     * Attributes for the next sendAction call; they are copied into the event and then cleared, so
     * entries never carry over to a later action.
     */
    protected val actionData = mutableMapOf<String, String>()

    override fun sendTrackData(trackData: TrackData, callerId: Int) {
        // Other kinds of TrackData are ignored, so nothing is sent or cleared for them.
        if (trackData is TrackScreenData) {

            // Each navigation attribute is added only when TrackNavigation returns a non-null
            // value.
            TrackNavigation.getFromView()?.let {
                trackData.addAttribute(
                    "navigatedFrom",
                    it
                )
            }
            TrackNavigation.getAwayView()?.let { trackData.addAttribute(
                "navigateAway",
                it
            ) }

            val screenData = TrackScreenData(trackData)
            TrackerLocalBroadcast.getInstance().sendTrackData(FFTracker.trackerId, screenData)
            // Runs only after the broadcast, so the caller's data is cleared only once it has been
            // sent.
            clearAfterSend(callerId)
        }
    }

    protected fun sendAction(eventName: String) {
        // Overwrites any timestamp set earlier, so each action carries the time it was sent.
        actionData["clientTimestamp"] = DateUtils.getUTCNow().toString()
        TrackData(eventName).apply {
            setCustomerValueIncrease(0.0)
            // toMap() copies the map, so clearing actionData below does not empty this event's
            // attributes.
            setAttributes(actionData.toMap())
        }.also {
            TrackerLocalBroadcast.getInstance().sendTrackData(FFTracker.trackerId, it)
        }

        actionData.clear()
    }

    override fun clearAfterSend(id: Int) {
        trackingManager.clearTrackerData(id)
    }

    override fun trackScreenData(): Boolean = true

}
