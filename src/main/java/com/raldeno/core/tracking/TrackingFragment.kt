package com.raldeno.core.tracking

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle

/**
 * Collects the tracking data of one screen from its lifecycle, as FFTrackViewAspect does for
 * woven fragments: collecting starts on create and restarts on a resume after a stop, and on stop
 * the data is sent when [trackScreenData] is true.
 */
abstract class TrackingFragment(
    lifecycle: Lifecycle,
    val id: Int,
    private val eventName: String,
    private val tag: String
) {
    protected val trackingManager: TrackingViewManager = TrackingViewManager.getInstance()

    init {
        lifecycle.addObserver(GenericLifecycleObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE ->
                    trackingManager.startDataCollect(id, eventName, tag, System.currentTimeMillis())
                Lifecycle.Event.ON_RESUME -> {
                    if (trackingManager.getTrackState(id) == FFTrackViewAspect.State.STOP) {
                        trackingManager.restartDataCollect(id, eventName, tag, System.currentTimeMillis())
                    }
                    trackingManager.setFragmentState(FFTrackViewAspect.State.RESUME, id)
                }
                Lifecycle.Event.ON_STOP -> {
                    trackingManager.setFragmentState(FFTrackViewAspect.State.STOP, id)
                    trackingManager.getTrackDataWithFallback(id)?.takeIf { trackScreenData() }?.let {
                        trackingManager.stopDataCollect(id)
                        sendTrackData(it, id)
                    }
                }
                Lifecycle.Event.ON_DESTROY -> trackingManager.removeTrackerData(id)
                else -> Unit
            }
        })
    }

    abstract fun sendTrackData(trackData: TrackData, callerId: Int)

    abstract fun clearAfterSend(id: Int)

    open fun trackScreenData(): Boolean = false
}
