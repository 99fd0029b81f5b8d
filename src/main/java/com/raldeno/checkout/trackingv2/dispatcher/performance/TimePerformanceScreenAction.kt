/*
 * A page action carrying serialized performance data; tid defaults to the screen performance
 * tracker, and value is written under the JSON key val.
 */
package com.raldeno.checkout.trackingv2.dispatcher.performance

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class TimePerformanceScreenAction(
    uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.SCREEN_PERFORMANCE_TRACKER,
    @SerializedName("val")val value: String? = null
) : PageAction() {
    override var uniqueViewId: String = uniqueViewId
}
