/*
 * Serves as the data source for the password confirmation screen. It exposes the password check,
 * the details update and the OTP update flag. Each call passes straight through to a use case or
 * to CodeGuardsService. No state is kept between calls.
 */
package com.raldeno.farfetchshop.features.authentication

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.usecases.authentication.AuthenticateUserByPasswordUseCase
import com.raldeno.farfetchshop.usecases.authentication.UpdateUserDetailsUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Date

class ConfirmPasswordPresenter(
    private val authenticateUserByPasswordUseCase: AuthenticateUserByPasswordUseCase = AuthenticateUserByPasswordUseCase(),
    private val updateUserDetailsUseCase: UpdateUserDetailsUseCase = UpdateUserDetailsUseCase(),
    private val codeGuardsService: CodeGuardsService = run {
        /**
         * The safe cast gives null for a missing instance or one of the wrong type. checkInstance
         * runs on that value before the non-null assertion.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        DIFactory.checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    }
) : BaseDataSource<FFBaseCallback, TrackingFragment>() {

    fun authenticateUserByPassword(passwordToCheck: String): Completable {
        // The Completable is returned unsubscribed, so the check runs only when the caller
        // subscribes.
        return authenticateUserByPasswordUseCase(passwordToCheck)
    }

    // Read from the service on each call rather than cached here.
    fun isOtpUpdateUserDetailsEnabled() = codeGuardsService.isOtpUpdateUserDetailsEnabled

    fun updateUserDetails(name: String, email: String, dateOfBirth: Date?): Single<User> {
        // The fourth argument is always passed as null.
        return updateUserDetailsUseCase(name, email, dateOfBirth, null)
    }
}
