/*
 * Turns performance timings into escaped JSON strings, wraps them in omni-tracking actions and
 * passes those actions to the inherited dispatch. Screen timings arrive as a PerformanceScreenData
 * object. App launch timings arrive as separate nullable Longs and are first gathered into one
 * object.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.performance

import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.core.tracking_v2.performance.PerformanceScreenData
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.performance.AppLaunchPerformanceAction
import com.raldeno.tracking.omnitracking.events.performance.TimePerformanceScreenAction

object PerformanceOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchTimePerformanceScreenTracking(
        uniqueViewId: String,
        values: PerformanceScreenData
    ) {
        // The whole PerformanceScreenData object becomes a single escaped JSON string in the
        // action's value field.
        TimePerformanceScreenAction(
            uniqueViewId = uniqueViewId,
            value = values.toJsonStringEscaped()
        )
            .also(::dispatch)
    }

    /**
     * Any of the timings may be null; how a null one appears in the JSON is up to
     * toJsonStringEscaped.
     */
    fun dispatchAppLaunchPerformance(
        uniqueViewId: String,
        uiSetup: Long?,
        firstPartyAPISetup: Long?,
        firstPartyFramework: Long?,
        thirdPartyFramework: Long?,
        overall: Long?
    ) {
        // Anonymous holder so the timings are serialized under their property names
        val jsonValue = object {
            val uiSetup: Long? = uiSetup
            val firstPartyAPISetup: Long? = firstPartyAPISetup
            val firstPartyFramework: Long? = firstPartyFramework
            val thirdPartyFramework: Long? = thirdPartyFramework
            val overall: Long? = overall
        }
        jsonValue
            .toJsonStringEscaped()
            .run {
                // The escaped JSON string is passed as val and the action is then
                // dispatched.
                AppLaunchPerformanceAction(
                    uniqueViewId = uniqueViewId,
                    `val` = this
                ).also(::dispatch)
            }
    }
}
