/*
 * Turns a splash tracking model into events handed to the inherited dispatch: an error action
 * carrying only the view id, or a page view carrying view ids, the navigation source and exit
 * interaction.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.splash

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.splash.SplashErrorAction
import com.raldeno.tracking.omnitracking.events.splash.SplashPageView

object SplashOmniEvents : BaseOmniEvents() {
    fun dispatchSplashError(model: SplashTrackingModel) {
        dispatch(
            SplashErrorAction(model.uniqueViewId)
        )
    }

    /**
     * A null navigateAway is sent as an empty exit interaction, so a page view dispatched before
     * navigateTo still carries a non-null value.
     */
    fun sendEvent(model: SplashTrackingModel) {
        dispatch(
            SplashPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId,

                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom
            )
        )
    }

}
