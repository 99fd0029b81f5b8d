/*
 * Builds an AccessDashboardTrackingModel on createModel and sends the dashboard page view from it
 * on dispatchEvent; the setters and the dispatch do nothing while model is null.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.access

import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class AccessDashboardDispatcher : BaseTrackingDispatcher<AccessDashboardTrackingModel>() {
    override fun createModel() {
        model = AccessDashboardTrackingModel()
    }

    override fun dispatchEvent() {
        model?.let { AccessDashboardOmniEvents.dispatchAccessDashboardPageView(it) }
    }

    fun setPendingValue(visible: Boolean) {
        this.model?.pending = visible
    }

    fun setBenefit(tier: String) {
        this.model?.userBenefit = tier
    }
}
