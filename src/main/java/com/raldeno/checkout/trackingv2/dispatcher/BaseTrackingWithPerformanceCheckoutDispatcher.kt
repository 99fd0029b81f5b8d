/*
 * Adds a screen-time performance event, keyed by the model's unique view id, to the page dispatch.
 */
package com.raldeno.checkout.trackingv2.dispatcher

import androidx.annotation.CallSuper
import com.raldeno.checkout.trackingv2.dispatcher.performance.PerformanceOmniEvents
import com.raldeno.core.tracking_v2.TrackingModelWithPerformance

abstract class BaseTrackingWithPerformanceCheckoutDispatcher<T : TrackingModelWithPerformance> :
    BaseTrackingCheckoutDispatcher<T>() {
    /**
     * Overrides must call super, or the performance event is never sent.
     */
    @CallSuper
    override fun dispatchEvent(){
        // With no model set, nothing is sent.
        model?.let {
            PerformanceOmniEvents.dispatchTimePerformanceScreenTracking(it.uniqueViewId, it.performanceTracking.data)

        }
    }
}
