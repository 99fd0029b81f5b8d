/*
 * Builds a page-view event for the onboarding highlights screen from a mutable model that callers
 * fill through the update methods, and sends tap events for the push prompt. createModel must run
 * first: while model is null, dispatchEvent and the update methods do nothing.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.onboarding.revamp

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class OnBoardingHighlightsTrackingDispatcher :
    BaseTrackingDispatcher<OnBoardingHighlightsTrackingModel>() {

    override fun createModel() {
        model = OnBoardingHighlightsTrackingModel()
    }

    override fun dispatchEvent() {

        model?.let {

            it.uniqueViewId = uniqueViewId()

            // An exit interaction that was set explicitly takes priority; navigateAway is used
            // only when the value is null or "".
            if (it.exitInteraction.isNullOrEmpty()) {
                it.exitInteraction = (model as? OnBoardingHighlightsTrackingModel)?.navigateAway.orEmpty()
            }

            OnboardingHighlightOmniEvents.dispatchHighlightPageView(it)

            it.updatePreviousUniqueViewId()
            // The exit interaction is reset after sending so that an old value does not carry into
            // the next page view.
            it.exitInteraction = ""
        }

    }

    fun trackTapPushButtonOnBoarding(allowPush: Boolean) {
        OnboardingHighlightOmniEvents.dispatchTapPushButtonOnBoarding(
            uniqueViewId = uniqueViewId(),
            allowPush
        )
    }

    fun updateExitInteraction(newExitInteraction: String) {
        (model as? OnBoardingHighlightsTrackingModel)?.exitInteraction =
            newExitInteraction
    }

    fun updatePageName(newPageName: String?) {
        model?.pageName = newPageName
    }

    fun updateViewType(newViewType: OTFieldContract.ViewType) {
        model?.viewType = newViewType
    }

}
