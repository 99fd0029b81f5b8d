/*
 * Base dispatcher for tracking models with performance data. Subclasses that override
 * dispatchEvent must call super, so that a non-null model's screen timings are sent through
 * PerformanceOmniEvents under its uniqueViewId.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.performance

import androidx.annotation.CallSuper
import com.raldeno.core.tracking_v2.TrackingModelWithPerformance
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

abstract class BaseTrackingWithPerformanceDispatcher<T : TrackingModelWithPerformance> : BaseTrackingDispatcher<T>() {

    @CallSuper
    override fun dispatchEvent() {
        model?.let {
            PerformanceOmniEvents.dispatchTimePerformanceScreenTracking(
                it.uniqueViewId,
                it.performanceTracking.data
            )
        }
    }
}
