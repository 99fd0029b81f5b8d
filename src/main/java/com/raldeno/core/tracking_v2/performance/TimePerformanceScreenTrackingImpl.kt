/*
 * Stores each screen phase's time as an offset from momentZero into one shared data object.
 * momentZero defaults to construction time and can be reset, which affects only later calls.
 */
package com.raldeno.core.tracking_v2.performance

class TimePerformanceScreenTrackingImpl : TimePerformanceScreenTracking {

    override val data = PerformanceScreenData()

    override var momentZero = System.currentTimeMillis()

    override fun screenReached(screenPhase: ScreenPhase, timestamp: Long) {
        // Example: momentZero 1000 and timestamp 1350 give 350; calling again for the same phase
        // overwrites the earlier value.
        val currentRelativeTimestamp = timestamp - momentZero

        when(screenPhase) {
            ScreenPhase.PRESENTED -> {
                data.screenPresented = currentRelativeTimestamp
            }
            ScreenPhase.DATA_REQUEST -> {
                data.screenDataRequest = currentRelativeTimestamp
            }
            ScreenPhase.DATA_RECEIVED -> {
                data.screenDataReceived = currentRelativeTimestamp
            }
            ScreenPhase.READY -> {
                data.screenReady = currentRelativeTimestamp
            }
        }
    }
}
