/*
 * Backs the OTP sign-in screen, resolving its localization repository from the DI container unless
 * one is passed in and creating a default GetOTPUseCase. Each tracking method forwards to a
 * SignInTrackingDispatcher, which provideTracking creates and getTracking casts back to that type.
 * sendNewOTPCode hands back the use case's Completable for the caller to subscribe to.
 */
package com.raldeno.farfetchshop.features.authentication

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers.SignInTrackingDispatcher
import com.raldeno.farfetchshop.usecases.authentication.GetOTPUseCase

import io.reactivex.rxjava3.core.Completable

class SignInOTPPresenter(
    // Resolved from the DI container when not supplied
    private val localizationManager: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val getOTPUseCase: GetOTPUseCase = GetOTPUseCase(),
) : BaseAuthenticationPresenter() {

    override fun provideTracking(): SignInTrackingDispatcher =
        SignInTrackingDispatcher()

    fun sendNewOTPCode(email: String): Completable {
        return getOTPUseCase(email)
    }

    fun getCountryCode(): String = localizationManager.countryCode

    // Overrides the base minimum password length with 3.
    override val minPasswordLength = 3

    override fun trackFacebookSignIn(success: Boolean) {
        // Facebook results carry an empty error and the default null action area, unlike email
        // results, which send an empty string.
        trackSignInResult(
            success,
            "Facebook",
            ""
        )
    }

    override fun setExitInteraction(exitInteraction: String) {
        tracking.setExitInteraction(
            exitInteraction
        )
    }

    override fun trackFingerprint(usedFingerprint: Boolean) {
        tracking.trackFingerprint(usedFingerprint)
    }

    fun trackContinueWithGoogle(
        hasError: Boolean,
        errorMessage: String?
    ) {
        tracking.trackContinueWithGoogle(
            hasError,
            errorMessage,
        )
    }

    fun trackOtpInteractionSignInWithPassword() {
        tracking.dispatchSignInWithPasswordOtpAction()
    }

    fun trackOtpInteractionSendNewCode(actionArea: String) {
        tracking.dispatchSendNewCodeOtpAction(
            actionArea
        )
    }

    fun trackSignInResult(
        status: Boolean,
        type: String,
        errorMessage: String,
        actionArea: String? = null
    ) {
        tracking.trackResult(
            status,
            type,
            errorMessage,
            actionArea
        )
    }

    // The cast throws ClassCastException if the base returns any other type.
    override fun getTracking(): SignInTrackingDispatcher =
        super.getTracking() as SignInTrackingDispatcher
}
