/*
 * Base for checkout trackers: subclasses build TrackData, stamp it through merge with elapsed
 * screen time and an RFC 3339 creation time, then send it with the checkout tracker identifier to
 * a shared local broadcast tracker.
 */
package com.raldeno.checkout.trackingv2.dispatcher

import com.raldeno.checkout.utils.CheckoutHelper
import com.raldeno.core.broadcast.tracker.TrackerLocalBroadcast
import com.raldeno.core.tracking.TrackData
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.core.utils.formatToRfc3339
import com.raldeno.omnitrackingsdk.otmodels.OTEvent

abstract class BaseCheckoutTrackingEvents {

    companion object {
        const val START_TIME_PAGE_VIEW = "clientTimestamp"
        const val ELAPSED_TIME_SCREEN = "elapsedTimeInScreen"
    }

    /**
     * Fetched on first use; when it is null, both dispatch overloads drop the event.
     */
    private val trackingProvider: TrackerLocalBroadcast? by lazy { TrackerLocalBroadcast.getInstance() }

    fun dispatch(event: OTEvent) {
        trackingProvider?.sendTrackData(
            CheckoutHelper.getInstance().getTrackerIdentifier(),
            event
        )
    }

    fun dispatch(data: TrackData) {
        trackingProvider?.sendTrackData(
            CheckoutHelper.getInstance().getTrackerIdentifier(),
            data
        )
    }

    /**
     * Mutates and returns the receiver itself, so it chains into dispatch; a null model changes
     * nothing.
     */
    fun TrackData.merge(model: TrackingModel?): TrackData {
        model?.apply {
            addAttribute(ELAPSED_TIME_SCREEN, elapsedTimeInScreen.orNA())
            addAttribute(
                START_TIME_PAGE_VIEW,
                createdAt.time.formatToRfc3339()
            )
        }

        return this
    }

    /**
     * Null becomes "n/a", and anything else becomes its toString.
     */
    fun Any?.orNA(): String {
        return when (this) {
            is Boolean -> if (this == true) "true" else "false"
            else -> this?.toString() ?: "n/a"
        }
    }
}
