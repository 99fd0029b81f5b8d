/*
 * Serializes performance screen data to JSON with Gson and dispatches it as a screen performance
 * action for the given view.
 */
package com.raldeno.checkout.trackingv2.dispatcher.performance

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.core.tracking_v2.performance.PerformanceScreenData
import com.google.gson.Gson

/**
 * Omni Events specific to Checkout
 */
object PerformanceOmniEvents : BaseCheckoutOmniTrackingEvents() {

    /**
     * Lets Java callers invoke this directly on the class rather than through INSTANCE.
     */
    @JvmStatic
    fun dispatchTimePerformanceScreenTracking(
        uniqueViewId: String,
        values: PerformanceScreenData
    ) {
        TimePerformanceScreenAction(
            uniqueViewId = uniqueViewId,
            value = Gson().toJson(values),
        ).let { dispatch(it) }
    }
}
