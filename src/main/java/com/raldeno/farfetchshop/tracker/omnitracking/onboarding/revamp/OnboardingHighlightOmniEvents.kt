/*
 * Maps onboarding highlight tracking data onto omnitracking events and passes them to the
 * inherited dispatch. One method turns the whole model into a page view. The other sends the
 * push-permission tap with only a view id and the user's choice.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.onboarding.revamp

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.onboarding.DidTapPushButtonOnBoardingPageAction
import com.raldeno.tracking.omnitracking.events.onboarding.OnboardingHighlightPageView

internal object OnboardingHighlightOmniEvents : BaseOmniEvents() {

    fun dispatchHighlightPageView(
        model: OnBoardingHighlightsTrackingModel
    ) {
        // A null previous view id or exit interaction is sent as an empty string; the other fields
        // pass through unchanged, and pageName can stay null.
        dispatch(
            event = OnboardingHighlightPageView(
                viewType = model.viewType,
                previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                exitInteraction = model.exitInteraction.orEmpty(),
                navigatedFrom = model.navigatedFrom,
                pageName = model.pageName
            )
        )
    }

    fun dispatchTapPushButtonOnBoarding(
        uniqueViewId: String,
        allowPush: Boolean
    ) {
        // The interaction type is "allow" when allowPush is true and "dismiss" when it is false.
        dispatch(
            event = DidTapPushButtonOnBoardingPageAction(
                uniqueViewId = uniqueViewId,
                interactionType = if (allowPush) "allow" else "dismiss"
            )
        )
    }

}
