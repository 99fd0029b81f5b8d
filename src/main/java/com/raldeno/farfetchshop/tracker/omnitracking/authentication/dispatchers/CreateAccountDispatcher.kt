/*
 * Collects the registration screen's tracking state in a CreateAccountTrackingModel and sends it,
 * along with one-off actions, to the Omni, AppsFlyer and Riskified event helpers. createModel
 * builds the model with authenticationType set to Register, and the track and set methods then
 * fill in login type, newsletter choice, fingerprint use and exit interaction. dispatchEvent
 * copies any stored exit interaction into navigateAway and sends the whole model as one
 * create-account event. Every model update goes through model?, so it does nothing until
 * createModel has run.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.tracker.omnitracking.TrackingUtils.orNA
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.CreateAccountAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.CreateAccountOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.CreateAccountRiskifiedEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.SignInOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.models.CreateAccountTrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.me.notifications.SubscriptionOmniEvents
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class CreateAccountDispatcher : BaseTrackingDispatcher<CreateAccountTrackingModel>() {
    /**
     * Kept apart from the model until dispatchEvent; while it is null, the model's navigateAway
     * keeps whatever value it already has.
     */
    var customExitInteraction: String? = null

    fun addNewsLetterTracking(receivesNewsletters: Boolean) {
        model?.acceptedNewsletter = receivesNewsletters
    }

    override fun createModel() {
        model = CreateAccountTrackingModel()
        model?.apply {
            authenticationType = "Register"
        }
    }

    override fun dispatchEvent() {
        model?.let {
            customExitInteraction?.let { interaction ->
                it.navigateAway = interaction
            }
            CreateAccountOmniEvents.dispatchCreateAccountEvent(it)
        }
    }

    fun setExitInteraction(exitInteraction: String) {
        customExitInteraction = exitInteraction
    }

    fun trackContinueWithGoogle(hasError: Boolean, errorMessage: String?) {
        model?.apply {
            loginType = "Google"
        }
        SignInOmniEvents.dispatchContinueWithGoogleAction(uniqueViewId(), hasError, errorMessage)
    }

    /**
     * Login type is set to Email whatever type says; type only reaches AppsFlyer. The result goes
     * to Riskified, then AppsFlyer, then Omni.
     */
    fun trackCreateAccountResult(status: Boolean, type: String) {
        model?.apply {
            loginType = "Email"
        }
        CreateAccountRiskifiedEvents.dispatchCreateAccountResultAction()

        CreateAccountAppsFlyerEvents.dispatchCreateAccountResultAction(
            type = type,
            status = status,
            uniqueViewId = uniqueViewId()
        )
        CreateAccountOmniEvents.dispatchCreateAccountWithResultAction(status)
    }

    fun trackEmailSubscription() {
        // Nothing is sent when the model or its uniqueViewId is null.
        model?.uniqueViewId?.let {
            SubscriptionOmniEvents.dispatchEmailSubscription(true, it.orNA())
        }
    }

    fun trackEmailUnsubscribed() {
        model?.uniqueViewId?.let {
            SubscriptionOmniEvents.dispatchEmailSubscription(false, it.orNA())
        }
    }

    /**
     * Only records the login type on the model; unlike the Google path, no action event is sent.
     */
    fun trackFacebookSignIn() {
        model?.apply {
            loginType = "Facebook"
        }
    }

    fun trackFingerprint(usedFingerprint: Boolean) {
        model?.apply {
            this.authenticationFingerprint = usedFingerprint
        }
    }

    fun trackTapRegister() {
        CreateAccountOmniEvents.dispatchTapRegister(uniqueViewId())
    }
}
