/*
 * Models the screen performance page action: the tracker id defaults to the screen performance
 * tracker, and an optional string value may be attached.
 */
package com.raldeno.tracking.omnitracking.events.performance

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class TimePerformanceScreenAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.SCREEN_PERFORMANCE_TRACKER,
    @SerializedName("val") val value: String? = null
) : PageAction()
