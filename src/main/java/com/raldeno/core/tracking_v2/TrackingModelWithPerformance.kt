/*
 * A tracking model that forwards screen timing to a TimePerformanceScreenTracking, by default a
 * TimePerformanceScreenTrackingImpl. Both methods take an optional millisecond timestamp and fall
 * back to System.currentTimeMillis() when it is null.
 */
package com.raldeno.core.tracking_v2

import com.raldeno.core.tracking_v2.performance.ScreenPhase
import com.raldeno.core.tracking_v2.performance.TimePerformanceScreenTracking
import com.raldeno.core.tracking_v2.performance.TimePerformanceScreenTrackingImpl

open class TrackingModelWithPerformance(
    val performanceTracking: TimePerformanceScreenTracking =
        TimePerformanceScreenTrackingImpl()
) : TrackingModel() {

    fun screenReached(
        screenPhase: ScreenPhase,
        timestamp: Long? = null
    ) {
        val nonNullTimestamp = timestamp ?: System.currentTimeMillis()
        performanceTracking.screenReached(screenPhase, nonNullTimestamp)
    }

    fun setMomentZero(
        timestamp: Long? = null
    ) {
        // The value is written straight to the tracker's momentZero and replaces any earlier
        // value.
        val nonNullTimestamp = timestamp ?: System.currentTimeMillis()
        performanceTracking.momentZero = nonNullTimestamp
    }

}
