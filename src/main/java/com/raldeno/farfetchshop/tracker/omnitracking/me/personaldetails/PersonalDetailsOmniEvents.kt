/*
 * Turns personal-details screen activity into tracking events and hands each one to the inherited
 * dispatch. The navigation method copies the page-view fields from a tracking model. The tap
 * methods need only a uniqueViewId and add fixed cta or interaction values. The object keeps no
 * state of its own, so calls can come in any order.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.personaldetails

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.home.DidTapDeleteAccountCTAPageAction
import com.raldeno.tracking.omnitracking.events.home.DidTapSignOutFromEverywherePageAction
import com.raldeno.tracking.omnitracking.events.personalDetails.PersonalDetailsNavigationEvent
import com.raldeno.tracking.omnitracking.events.twoFactorAuthentication.EnableDisableTwoFactorAuthenticationPageAction

@StabilityInferred(parameters = 0)
object PersonalDetailsOmniEvents : BaseOmniEvents() {

    fun dispatchInteractionWithTwoFactorAuthentication(uniqueViewId: String, value: String, interactionType: String) {
        dispatch(
            EnableDisableTwoFactorAuthenticationPageAction(
                uniqueViewId = uniqueViewId,
                value = value,
                interactionType = interactionType
            )
        )
    }

    /**
     * Copies the model's view ids and navigation fields into a page-view event. A null
     * navigateAway is sent as an empty exit interaction rather than null.
     */
    fun dispatchNavigation(model: PersonalDetailsTrackingModel) {
        val pageView = PersonalDetailsNavigationEvent(
            uniqueViewId = model.uniqueViewId,
            parentId = model.parentId,
            previousUniqueViewId = model.previousUniqueViewId,
            exitInteraction = model.navigateAway.orEmpty(),
            navigatedFrom = model.navigatedFrom,
        )

        dispatch(pageView)
    }

    /**
     * The cta value "request_delete" is the only thing that marks this tap as a delete-account
     * request.
     */
    fun dispatchOnClickDeleteAccount(uniqueViewId: String) {
        dispatch(
            DidTapDeleteAccountCTAPageAction(
                uniqueViewId = uniqueViewId,
                cta = "request_delete"
            )
        )
    }

    /**
     * Uses the same event type as dispatchOnClickDeleteAccount, so only the cta value
     * "privacy_policy" tells the two taps apart.
     */
    fun dispatchOnClickPrivacyPolicy(uniqueViewId: String) {
        dispatch(
            DidTapDeleteAccountCTAPageAction(
                uniqueViewId = uniqueViewId,
                cta = "privacy_policy"
            )
        )
    }

    fun dispatchOnClickSightOutFromEverywhere(uniqueViewId: String) {
        dispatch(
            DidTapSignOutFromEverywherePageAction(
                uniqueViewId = uniqueViewId
            )
        )
    }
}
