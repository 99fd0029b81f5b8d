/*
 * Backs the OTP confirmation screen by passing each call straight to the user repository, one of
 * three use cases or an OTP tracking dispatcher. The repository supplies the signed-in user's
 * email, which both fills the screen and addresses the code request. The use cases return Rx
 * Completable or Single streams, so nothing runs until the caller subscribes. It keeps no state
 * beyond its dependencies.
 */
package com.raldeno.farfetchshop.features.authentication.otp

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.signIn.UpdateTwoFactorAuthenticationUseCase
import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers.OtpTrackingDispatcher
import com.raldeno.farfetchshop.usecases.authentication.GetOTPUseCase
import com.raldeno.farfetchshop.usecases.authentication.UpdateUserDetailsUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Date

class ConfirmOtpPresenter(
    private val userRepository: UserRepository = DIFactory.run {
        /**
         * The repository is found through DIFactory by class, and checkInstance runs on the result
         * before !! dereferences it, so a null lookup or failed cast ends construction with an
         * exception.
         */
        val instance = factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        checkInstance(instance, UserRepository::class.java)
        instance!!
    },
    private val getOTPUseCase: GetOTPUseCase = GetOTPUseCase(),
    private val updateUserDetailsUseCase: UpdateUserDetailsUseCase = UpdateUserDetailsUseCase(),
    private val updateTwoFactorAuthenticationUseCase: UpdateTwoFactorAuthenticationUseCase = UpdateTwoFactorAuthenticationUseCase()
) : BaseDataSource<FFBaseCallback, TrackingFragment>() {

    override fun provideTracking() = OtpTrackingDispatcher()

    // Narrows the inherited tracker to the dispatcher made by provideTracking; the cast throws if
    // the base class ever holds another type.
    override fun getTracking() = super.getTracking() as OtpTrackingDispatcher

    fun getEmail() = userRepository.user?.email ?: ""

    // With no signed-in user or no email, the code is still requested, with an empty string rather
    // than being skipped.
    fun requestOtpCode(): Completable = getOTPUseCase(userRepository.user?.email ?: "")

    fun trackOtp2FASendNewCodeAction(uniqueViewId: String) =
        tracking.trackOtp2FASendNewCode(uniqueViewId)

    fun trackOtp2FAVerifyAction(uniqueViewId: String, hasError: Boolean, errorMessage: String) =
        tracking.trackOtp2FAVerifyAction(uniqueViewId, hasError, errorMessage)

    fun updateTwoFactorAuthentication(code: String): Completable = updateTwoFactorAuthenticationUseCase(code)

    // The argument order differs from the use case's, which takes the OTP last.
    fun updateUserDetailsByOtp(
        otpInput: String,
        name: String,
        email: String,
        dateOfBirth: Date?
    ): Single<User> =
        updateUserDetailsUseCase(
            name,
            email,
            dateOfBirth,
            otpInput
        )
}
