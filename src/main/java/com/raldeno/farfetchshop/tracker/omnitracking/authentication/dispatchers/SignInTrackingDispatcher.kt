/*
 * Tracks the sign-in screen: a SignInTrackingModel created with authenticationType SignIn
 * accumulates login type, fingerprint use, verification state, view type and exit interaction, and
 * dispatchEvent sends it as one sign-in event. The other methods send one-off interaction,
 * field-validation and result actions through SignInOmniEvents, and results also go to Riskified
 * and AppsFlyer. Model updates go through model?, so they do nothing until createModel has run.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.SignInAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.SignInOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.SignInRiskifiedEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.models.SignInTrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class SignInTrackingDispatcher : BaseTrackingDispatcher<SignInTrackingModel>() {
    /**
     * When not null, this replaces the model's navigateAway at dispatch time.
     */
    var customExitInteraction: String? = null

    override fun createModel() {
        model = SignInTrackingModel()
        model?.apply { authenticationType = "SignIn" }
    }

    override fun dispatchEvent() {
        model?.let {
            customExitInteraction?.let { interaction ->
                it.navigateAway = interaction
            }
            SignInOmniEvents.dispatchSignInEvent(it)
        }
    }

    /**
     * The four OTP interaction methods differ only in action area and label; each passes false as
     * the last argument.
     */
    fun dispatchInteractionWithSignInTwoFactorAuthenticationOtpAction() {
        SignInOmniEvents.dispatchInteractionWithOtpAction(
            uniqueViewId(),
            "LoginModal_OTP_2FA",
            "open otp 2FA",
            false
        )
    }

    /**
     * Marks the view as auto sign-in verification and records the exit both on the model now and
     * in customExitInteraction, so dispatchEvent writes the same value again. Nothing is sent
     * here.
     */
    fun dispatchNavigateAwayAutoSignIn(navigateAway: String) {
        model?.apply {
            viewType =
                OTFieldContract.ViewType.AccountLogin(OTFieldContract.ViewSubType.AccountLoginSubType.AccountAutoSignInVerification)
        }
        model?.apply {
            this.navigateAway = navigateAway
        }
        setExitInteraction(navigateAway)
    }

    /**
     * The action area comes from the caller, whereas the other OTP interactions use fixed areas.
     */
    fun dispatchSendNewCodeOtpAction(actionArea: String) {
        SignInOmniEvents.dispatchInteractionWithOtpAction(
            uniqueViewId(),
            actionArea,
            "newCode",
            false
        )
    }

    fun dispatchSignInWithPasswordOtpAction() {
        SignInOmniEvents.dispatchInteractionWithOtpAction(
            uniqueViewId(),
            "LoginModal_OTP",
            "signin with password",
            false
        )
    }

    fun setExitInteraction(exitInteraction: String) {
        customExitInteraction = exitInteraction
    }

    fun trackAccountLinkLoaded() {
        SignInOmniEvents.dispatchAccountLinkLoadedAction(uniqueViewId())
    }

    fun trackCompleteAccountLink() {
        SignInOmniEvents.dispatchCompleteAccountLinkAction(uniqueViewId())
    }

    fun trackContinueWithGoogle(hasError: Boolean, errorMessage: String?) {
        model?.apply {
            loginType = "Google"
        }
        SignInOmniEvents.dispatchContinueWithGoogleAction(uniqueViewId(), hasError, errorMessage)
    }

    fun trackContinueWithOTPInteraction() {
        SignInOmniEvents.dispatchInteractionWithOtpAction(
            uniqueViewId(),
            "LoginModal_OTP",
            "open otp",
            false
        )
    }

    /**
     * The view type switches to Touch ID login only when the fingerprint was used; passing false
     * leaves any earlier view type in place.
     */
    fun trackFingerprint(usedFingerprint: Boolean) {
        model?.apply {
            this.authenticationFingerprint = usedFingerprint
        }
        if (usedFingerprint) {
            model?.apply {
                viewType = OTFieldContract.ViewType.AccountLogin(OTFieldContract.ViewSubType.AccountLoginSubType.AccountLoginTouchId)
            }
        }
    }

    fun trackForgotPassword() {
        SignInOmniEvents.dispatchForgotPasswordAction(uniqueViewId())
    }

    /**
     * An error text is sent only for invalid input; valid input sends null.
     */
    fun trackInsertEmail(isValid: Boolean) {
        SignInOmniEvents.dispatchInsertEmailAction(
            "email",
            isValid,
            if (!isValid) "Invalid email" else null,
            uniqueViewId()
        )
    }

    fun trackInsertPassword(isValid: Boolean) {
        SignInOmniEvents.dispatchInsertPasswordAction(
            "password",
            isValid,
            if (!isValid) "Invalid password" else null,
            uniqueViewId()
        )
    }

    /**
     * Login type takes the caller's type as given. AppsFlyer gets the model's uniqueViewId, or an
     * empty string when the model or its id is null, instead of uniqueViewId().
     */
    fun trackResult(status: Boolean, type: String, errorMessage: String, actionArea: String?) {
        model?.apply {
            loginType = type
        }
        SignInRiskifiedEvents.dispatchSignInResultAction()
        SignInOmniEvents.dispatchSignInResultAction(status, uniqueViewId(), errorMessage, actionArea)

        SignInAppsFlyerEvents.dispatchSignInResultAction(status, model?.uniqueViewId ?: "")
    }

    /**
     * As with fingerprint, false clears the flag but keeps the current view type; true sets the
     * auto sign-in verification view type that dispatchNavigateAwayAutoSignIn also uses.
     */
    fun updateIsVerificationSignIn(isVerification: Boolean) {
        model?.apply {
            this.isSignInVerification = isVerification
        }
        if (isVerification) {
            model?.apply {
                viewType =
                    OTFieldContract.ViewType.AccountLogin(OTFieldContract.ViewSubType.AccountLoginSubType.AccountAutoSignInVerification)
            }
        }
    }
}
