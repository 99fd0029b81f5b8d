/*
 * Collects splash screen data in one SplashTrackingModel and, on dispatchEvent, sends it as a page
 * view followed by an app launch performance event. Each public method acts only when a model
 * exists, so calls made before createModel do nothing. navigateTo and setLaunchPerformanceData
 * must run before dispatchEvent for their values to reach the events.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.splash

import com.raldeno.farfetchshop.tracker.omnitracking.performance.PerformanceOmniEvents
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class SplashTrackingDispatcher : BaseTrackingDispatcher<SplashTrackingModel>() {
    /**
     * Replaces any earlier model, discarding navigation and timing values already set on it.
     */
    override fun createModel() {
        this.model = SplashTrackingModel()
    }

    override fun dispatchEvent() {
        model?.also { event: SplashTrackingModel ->
            SplashOmniEvents.sendEvent(event)
            dispatchPerformanceAction(event)
        }
    }

    fun dispatchSplashScreenErrorAction() {
        model?.also {
            SplashOmniEvents.dispatchSplashError(it)
        }
    }

    /**
     * Sends the performance event at most once, and only when at least one of the five timings is
     * set.
     */
    private fun dispatchPerformanceAction(event: SplashTrackingModel) {
        listOf(
            event.uiSetup,
            event.firstPartyAPISetup,
            event.firstPartyFramework,
            event.thirdPartyFramework,
            event.overall
        ).forEach {
            // With only overall set, for example, the loop skips four nulls, reaches overall and
            // sends all five values, the four nulls included.
            if (it != null) {
                PerformanceOmniEvents.dispatchAppLaunchPerformance(
                    event.uniqueViewId,
                    event.uiSetup,
                    event.firstPartyAPISetup,
                    event.firstPartyFramework,
                    event.thirdPartyFramework,
                    event.overall
                )
                // Leaves the whole function after the first non-null timing so the event is not
                // sent again for the remaining timings.
                return
            }
        }

    }

    fun navigateTo(screenName: String) {
        model?.also { event: SplashTrackingModel ->
            event.navigateAway = screenName
        }
    }

    /**
     * Overwrites all five timings together on the current model.
     */
    fun setLaunchPerformanceData(
        uiSetup: Long,
        firstPartyAPISetup: Long,
        firstPartyFramework: Long,
        thirdPartyFramework: Long,
        overall: Long
    ) {
        model?.also { event: SplashTrackingModel ->
            event.uiSetup = uiSetup
            event.firstPartyAPISetup = firstPartyAPISetup
            event.firstPartyFramework = firstPartyFramework
            event.thirdPartyFramework = thirdPartyFramework
            event.overall = overall
        }
    }
}
