/*
 * Builds welcome and onboarding tracking events from an AccessOnBoardingTrackingModel and passes
 * each one to the inherited dispatch. Two methods send page views, and the caller picks which one.
 * The other two send tap actions that carry only the model's uniqueViewId, so they link to the
 * page view through that id alone.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.access

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.models.AccessOnBoardingTrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.omnitracking.events.access.AccessOnBoardingPageEvent
import com.raldeno.tracking.omnitracking.events.access.AccessOnBoardingStartShoppingAction
import com.raldeno.tracking.omnitracking.events.access.AccessWelcomePageView
import com.raldeno.tracking.omnitracking.events.access.DidTapGetStartedAction

object AccessWelcomeOmniEvents : BaseOmniEvents() {
    /**
     * In the welcome page view, a null previousUniqueViewId or navigateAway is sent as an empty
     * string, and the view type is always AccessWelcome.
     */
    fun dispatchAccessWelcomePageView(model: AccessOnBoardingTrackingModel) {
        with(model) {
            dispatch(
                AccessWelcomePageView(
                    uniqueViewId = uniqueViewId,
                    parentId = parentId,
                    previousUniqueViewId = previousUniqueViewId.orEmpty(),
                    exitInteraction = navigateAway.orEmpty(),
                    viewType = OTFieldContract.ViewType.AccessWelcome(OTFieldContract.ViewSubType.AccessWelcomeSubType.AccessWelcome)
                )
            )
        }
    }

    /**
     * Unlike the welcome view, previousUniqueViewId is passed without the empty-string fallback
     * and navigatedFrom is included, while navigateAway still falls back to an empty string.
     */
    fun dispatchAccessOnBoardingPageView(model: AccessOnBoardingTrackingModel) {
        with(model) {
            dispatch(
                AccessOnBoardingPageEvent(
                    uniqueViewId = uniqueViewId,
                    parentId = parentId,
                    previousUniqueViewId = previousUniqueViewId,
                    exitInteraction = navigateAway.orEmpty(),
                    navigatedFrom = navigatedFrom,
                )
            )
        }
    }

    /**
     * Records the get-started tap against the current view's uniqueViewId.
     */
    fun trackGetStartedAction(model: AccessOnBoardingTrackingModel) {
        with(model) {
            dispatch(
                DidTapGetStartedAction(uniqueViewId = uniqueViewId)
            )
        }
    }

    fun trackShopNowAction(model: AccessOnBoardingTrackingModel) {
        with(model) {
            dispatch(
                AccessOnBoardingStartShoppingAction(uniqueViewId = uniqueViewId)
            )
        }
    }
}
