/*
 * Reports the legacy welcome screen's page view and language sheet actions, getting the view id
 * and parent id from the base dispatcher. Values come from WelcomeTrackingModel, with empty-string
 * fallbacks whenever the model or one of its fields is null. An exit interaction set through
 * setExitInteraction takes precedence over the model's navigateAway value.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.onboarding.legacy

import com.raldeno.tracking.constants.FFTrackerConstants
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class WelcomeTrackingDispatcher : BaseTrackingDispatcher<WelcomeTrackingModel>() {

    /**
     * Once set, this keeps overriding the model's value for every later page view, because nothing
     * here clears it.
     */
    private var customExitInteraction: String? = null

    fun setExitInteraction(exitInteraction: String) {
        customExitInteraction = exitInteraction
    }

    override fun createModel() {
        model = WelcomeTrackingModel()
    }

    /**
     * The exit value resolves in order: custom value, then navigateAway, then "". For example,
     * with no custom value and navigateAway "x", the page view sends "x".
     */
    override fun dispatchEvent() {
        WelcomeOmniEvents.dispatchWelcomePageView(
            uuid = this.uniqueViewId(),
            parentId = this.parentId(),
            previousUniqueViewId = this.model?.previousUniqueViewId ?: "",
            navigatedFrom = this.model?.navigatedFrom,
            exitInteraction = this.customExitInteraction ?: this.model?.navigateAway ?: ""
        )
    }

    /**
     * The action area is the model's value, "language" by default, or an empty string if no model
     * exists.
     */
    fun trackConfirmChangeLanguage(selectedLanguage: String) {
        WelcomeOmniEvents.dispatchConfirmChangeLanguage(
            uuid = this.uniqueViewId(),
            actionArea = this.model?.actionArea ?: "",
            selectedLanguage = selectedLanguage
        )
    }

    /**
     * True sends the close action constant, and false sends the swipe action constant.
     */
    fun trackDismissChangeLanguage(clickedOnCloseButton: Boolean) {
        WelcomeOmniEvents.dispatchDismissChangeLanguage(
            uuid = this.uniqueViewId(),
            actionArea = this.model?.actionArea ?: "",
            interactionType = if (clickedOnCloseButton) FFTrackerConstants.ACTION_CLOSE else FFTrackerConstants.ACTION_SWIPE
        )
    }

    fun trackOpenChangeLanguageBottomSheet() {
        WelcomeOmniEvents.dispatchOpenChangeLanguageBottomSheet(uuid = this.uniqueViewId())
    }

    companion object {
        const val WELCOME_EXIT_INTERACTION = "SplashLanguageFragment"
        const val HIGHLIGHT_STEP_ONE_EXIT_INTERACTION = "SplashValuePropositionOneFragment"
        const val PUSH_EXIT_INTERACTION = "SplashPushFragment"
    }
}
