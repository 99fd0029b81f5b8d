/*
 * Builds the do-not-sell page-view and toggle-action events and hands them to the base class's
 * dispatch. Only the page view uses the model.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me.ccpa

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me.DoNotSellInfoAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me.MeDoNotSellInfoPageView
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents

object MeDoNotSellInfoOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEvent(model: MeDoNotSellInfoTrackingModel) {
        val event = MeDoNotSellInfoPageView(
            model.uniqueViewId
        )
        // The page view carries only the model's uniqueViewId, and mergeNavigation adds the
        // model's navigation data before sending.
        dispatch(mergeNavigation(event, model))
    }

    @JvmStatic
    fun dispatchToggle(selected: Boolean) {
        // The toggle event takes just the selected flag and never reads any model state.
        val toggleEvent = DoNotSellInfoAction(selected)
        dispatch(toggleEvent)
    }
}
