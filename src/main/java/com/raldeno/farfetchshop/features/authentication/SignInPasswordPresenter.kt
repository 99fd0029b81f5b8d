/*
 * Backs the password sign-in screen by exposing user and locale values, forwarding OTP requests,
 * external-link lookups and tracking refreshes to injected use cases, and routing each tracking
 * event to a SignInTrackingDispatcher. Every constructor default except GetOTPUseCase resolves its
 * dependency from DIFactory, so callers can pass their own instances instead. The dependencies are
 * read only when a method needs them, and the only setting this class writes is the biometrics
 * flag.
 */
package com.raldeno.farfetchshop.features.authentication

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.tracking.UpdateTrackingInformationUseCase
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers.SignInTrackingDispatcher
import com.raldeno.farfetchshop.usecases.authentication.GetOTPUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Each DIFactory default asks factoryStrategy for the type, soft-casts it, hands the possibly null
 * result to checkInstance, then uses !!, which throws a NullPointerException if the value is still
 * null; GetOTPUseCase alone is built directly with its no-argument constructor.
 */
class SignInPasswordPresenter(userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(
                                           UserRepository::class.java) as? UserRepository)
                                           .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
                                   localizationManager: LocalizationRepository = (DIFactory.factoryStrategy.getInstanceOf(
                                           LocalizationRepository::class.java) as? LocalizationRepository)
                                           .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
                                   settingsRepository: SettingsRepository = (DIFactory.factoryStrategy.getInstanceOf(
                                           SettingsRepository::class.java) as? SettingsRepository)
                                           .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
                                   codeGuardsService: CodeGuardsService = (DIFactory.factoryStrategy.getInstanceOf(
                                           CodeGuardsService::class.java) as? CodeGuardsService)
                                           .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
                                   getOTPUseCase: GetOTPUseCase = GetOTPUseCase(),
                                   getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase = (DIFactory.factoryStrategy.getInstanceOf(
                                           GetMultilanguageExternalLinksUseCase::class.java) as? GetMultilanguageExternalLinksUseCase)
                                           .also { DIFactory.checkInstance(it, GetMultilanguageExternalLinksUseCase::class.java) }!!,
                                   updateTrackingUseeInformation: UpdateTrackingInformationUseCase = (DIFactory.factoryStrategy.getInstanceOf(
                                           UpdateTrackingInformationUseCase::class.java) as? UpdateTrackingInformationUseCase)
                                           .also { DIFactory.checkInstance(it, UpdateTrackingInformationUseCase::class.java) }!!
) : BaseAuthenticationPresenter() {

    //region Props
    private val userRepository = userRepository
    // Narrows the base dispatcher with a hard cast, so every tracking helper below throws
    // ClassCastException if the base holds any other dispatcher type.
    override fun getTracking(): SignInTrackingDispatcher = super.getTracking() as SignInTrackingDispatcher

    override val minPasswordLength = 3

    val countryCode: String
        get() = localizationRepository.countryCode

    // Both user getters call requireUser() on every read and turn a null username or name into an
    // empty string, so these properties never return null.
    val clientUsername: String
        get() = userRepository.requireUser().username ?: ""

    val clientName: String
        get() = userRepository.requireUser().name ?: ""

    private val localizationRepository = localizationManager
    private val codeGuardsService: CodeGuardsService = codeGuardsService
    private val getOTPUseCase = getOTPUseCase
    private val getMultilanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase =
        getMultiLanguageExternalLinksUseCase
    private val updateTrackingInformationUseCase = updateTrackingUseeInformation
    //endregion

    override fun provideTracking(): SignInTrackingDispatcher {
        return SignInTrackingDispatcher()
    }

    fun updateTrackingInfo(): Single<Boolean> {
        // Passes the fixed key "global" and returns the use case's Single unchanged for the caller
        // to subscribe to.
        return updateTrackingInformationUseCase("global")
    }

    fun getUrlForSection(sectionUrl: String): String {
        return getMultilanguageExternalLinksUseCase(sectionUrl)
    }

    // Read from the code guards service on each call, so the answer follows that service's current
    // value rather than a cached copy.
    fun isAuthenticationViaOTP(): Boolean {
        return codeGuardsService.isAuthenticationViaOTP
    }

    // Returns the use case's Completable directly; the email is passed on as given, with no
    // validation here.
    fun requestOtp(email: String): Completable {
        return getOTPUseCase(email)
    }

    override fun setExitInteraction(exitInteraction: String) {
        getTracking().setExitInteraction(exitInteraction)
    }

    fun trackContinueWithOTPInteraction() {
        getTracking().trackContinueWithOTPInteraction()
    }

    // Facebook results go through the shared result tracker with an empty error message and no
    // action area, whatever the outcome.
    override fun trackFacebookSignIn(success: Boolean) {
        trackSignInResult(success, "Facebook", "")
    }

    fun trackInteractionWithSignInTwoFactorAuthenticationOtpAction() {
        getTracking().dispatchInteractionWithSignInTwoFactorAuthenticationOtpAction()
    }

    fun trackForgotPassword() {
        getTracking().trackForgotPassword()
    }

    fun trackAccountLinkPageLoaded() {
        getTracking().trackAccountLinkLoaded()
    }

    fun trackCompleteAccountLink() {
        getTracking().trackCompleteAccountLink()
    }

    override fun trackFingerprint(usedFingerprint: Boolean) {
        getTracking().trackFingerprint(usedFingerprint)
    }

    fun alwaysEnableBiometrics() {
        // Only ever sets the flag to true; nothing in this class clears it.
        settingsRepository.alwaysEnableBiometricLogin = true
    }

    fun trackContinueWithGoogle(hasError: Boolean, errorMessage: String?) {
        getTracking().trackContinueWithGoogle(hasError, errorMessage)
    }

    fun updateIsVerificationSignIn(isVerification: Boolean) {
        getTracking().updateIsVerificationSignIn(isVerification)
    }

    // actionArea defaults to null, which the Facebook path relies on by leaving it out.
    fun trackSignInResult(
        status: Boolean,
        type: String,
        errorMessage: String,
        actionArea: String? = null
    ) {
        getTracking().trackResult(status, type, errorMessage, actionArea)
    }

    fun trackInsertPassword(isValid: Boolean) {
        getTracking().trackInsertPassword(isValid)
    }

    fun trackInsertEmail(isValid: Boolean) {
        getTracking().trackInsertEmail(isValid)
    }

    fun updateDispatchAutoSignIn(isConfirmed: Boolean) {
        // true maps to "confirm" and false to "cancel" before the navigate-away event is
        // dispatched.
        val action = if (isConfirmed) "confirm" else "cancel"
        getTracking().dispatchNavigateAwayAutoSignIn(action)
    }
}
