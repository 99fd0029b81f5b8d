/*
 * Owns the AccessOnBoardingTrackingModel assigned by createModel and routes dispatchEvent to the
 * welcome or the onboarding page view, depending on the model's page. The setters and action
 * trackers all act on the current model and do nothing while it is null, so createModel must run
 * before them.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.access

import com.raldeno.farfetchshop.features.access.onboarding.uimodels.AccessDashBoardPage
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.models.AccessOnBoardingTrackingModel
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class AccessWelcomeTrackingDispatcher : BaseTrackingDispatcher<AccessOnBoardingTrackingModel>() {
    override fun createModel() {
        model = AccessOnBoardingTrackingModel()
    }

    override fun dispatchEvent() {
        model?.let {
            // For example, page INITIAL sends AccessWelcomePageView, and any other page sends
            // AccessOnBoardingPageEvent with navigatedFrom.
            if (it.page == AccessDashBoardPage.INITIAL) {
                AccessWelcomeOmniEvents.dispatchAccessWelcomePageView(it)
            } else {
                AccessWelcomeOmniEvents.dispatchAccessOnBoardingPageView(it)
            }
        }
    }

    fun addPage(page: AccessDashBoardPage) {
        this.model?.page = page
    }

    fun addTier(tier: String) {
        this.model?.userBenefit = tier
    }

    fun trackGetStartedAction() {
        this.model?.let { AccessWelcomeOmniEvents.trackGetStartedAction(model = it) }
    }

    fun trackShopNowAction() {
        this.model?.let { AccessWelcomeOmniEvents.trackShopNowAction(model = it) }
    }
}
