/*
 * Models the app-launch performance page action, whose tracker id defaults to the app-launch
 * performance tracker.
 */
package com.raldeno.tracking.omnitracking.events.performance

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class AppLaunchPerformanceAction(
    override var uniqueViewId: String,
    val `val`: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.APP_LAUNCH_PERFORMANCE_TRACKER
) : PageAction()
