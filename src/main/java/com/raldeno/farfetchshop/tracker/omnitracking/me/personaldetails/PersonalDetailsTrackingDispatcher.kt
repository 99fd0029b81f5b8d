/*
 * Owns the personal-details tracking model and turns screen interactions into calls on
 * PersonalDetailsOmniEvents. Navigation is sent from the model held by the base dispatcher. Tap
 * tracking passes only the base class's uniqueViewId(). The three two-factor methods map one
 * Boolean onto the value and interaction strings. The enable/disable tap, cancel and confirm steps
 * all report the same value for a given direction, so they can be matched up.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.personaldetails

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class PersonalDetailsTrackingDispatcher : BaseTrackingDispatcher<PersonalDetailsTrackingModel>() {

    /**
     * Replaces any existing model with a fresh, empty one.
     */
    override fun createModel() {
        model = PersonalDetailsTrackingModel()
    }

    /**
     * Sends nothing while no model has been created.
     */
    override fun dispatchEvent() {
        model?.let { PersonalDetailsOmniEvents.dispatchNavigation(it) }
    }

    fun trackOnClickDeleteAccount() {
        PersonalDetailsOmniEvents.dispatchOnClickDeleteAccount(uniqueViewId())
    }

    fun trackOnClickSignOutFromEverywhere() {
        PersonalDetailsOmniEvents.dispatchOnClickSightOutFromEverywhere(uniqueViewId())
    }

    /**
     * For actionToEnable = true, the event carries value "enable" and interactionType
     * "enable2FA_cta". For false, it carries "disable" and "disable2FA_cta".
     */
    fun trackOnClickEnableDisableTwoFactorAuthentication(actionToEnable: Boolean) {
        PersonalDetailsOmniEvents.dispatchInteractionWithTwoFactorAuthentication(
            uniqueViewId = uniqueViewId(),
            value = if (actionToEnable) "enable" else "disable",
            interactionType = if (actionToEnable) "enable2FA_cta" else "disable2FA_cta"
        )
    }

    /**
     * The interaction type is always "cancel". Only the value shows which direction was being
     * cancelled, for example false gives "disable".
     */
    fun trackOnClickCancelTwoFactorAuthentication(actionToEnable: Boolean) {
        PersonalDetailsOmniEvents.dispatchInteractionWithTwoFactorAuthentication(
            uniqueViewId = uniqueViewId(),
            value = if (actionToEnable) "enable" else "disable",
            interactionType = "cancel"
        )
    }

    /**
     * Mirrors the cancel method but with interactionType "confirm".
     */
    fun trackOnClickConfirmTwoFactorAuthentication(actionToEnable: Boolean) {
        PersonalDetailsOmniEvents.dispatchInteractionWithTwoFactorAuthentication(
            uniqueViewId = uniqueViewId(),
            value = if (actionToEnable) "enable" else "disable",
            interactionType = "confirm"
        )
    }

    fun trackOnClickPrivacyPolicy() {
        PersonalDetailsOmniEvents.dispatchOnClickPrivacyPolicy(uniqueViewId())
    }
}
