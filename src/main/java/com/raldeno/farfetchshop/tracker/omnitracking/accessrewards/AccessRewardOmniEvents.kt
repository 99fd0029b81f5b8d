/*
 * Sends access reward page views and contact-us button actions through the inherited dispatch. The
 * page view's type comes from the model instead of being fixed.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.accessrewards

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.contactus.ContactUsAction

object AccessRewardOmniEvents : BaseOmniEvents() {
    fun dispatchAccessRewardEvent(model: AccessRewardTrackingModel) {
        with(model) {
            // Only exitInteraction and previousUniqueViewId fall back to empty strings;
            // navigatedFrom is passed as given.
            dispatch(
                AccessRewardPageView(
                    viewType = viewType,
                    exitInteraction = exitInteraction.orEmpty(),
                    navigatedFrom = navigatedFrom,
                    uniqueViewId = uniqueViewId,
                    previousUniqueViewId = previousUniqueViewId.orEmpty(),
                    parentId = parentId
                )
            )
        }
    }

    /**
     * The view id is a plain argument, which lets the contact action link to whichever page view
     * supplied it.
     */
    fun trackContactType(actionArea: String, buttonActionType: String, uniqueViewId: String) {
        dispatch(
            ContactUsAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                buttonActionType = buttonActionType
            )
        )
    }
}
