/*
 * Checks the current user's password, then passes name, email and date of birth to
 * updateUserDetailsUseCase and emits the resulting user. andThen chains the check's Completable to
 * the update Single, so the update is subscribed only after the check completes. Dependencies that
 * are not supplied come from the DI factory.
 */
package com.raldeno.farfetchshop.usecases.authentication

import com.raldeno.auth.params.FFUserPasswordParameters
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.signIn.IsTwoFactorErrorUseCase
import com.raldeno.domainmodels.user.User
import com.raldeno.toolkit.http.RequestError
import io.reactivex.rxjava3.core.Single
import java.util.Date

class UpdateUserDetailsByPasswordUseCase(
    // Dependencies not supplied are resolved through the DI factory
    private val authRepository: AuthRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(AuthRepository::class.java) as? AuthRepository
        checkInstance(instance, AuthRepository::class.java)
        instance!!
    },
    private val userRepository: UserRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        checkInstance(instance, UserRepository::class.java)
        instance!!
    },
    private val updateUserDetailsUseCase: UpdateUserDetailsUseCase = UpdateUserDetailsUseCase(),
    private val isTwoFactorErrorUseCase: IsTwoFactorErrorUseCase = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(IsTwoFactorErrorUseCase::class.java) as? IsTwoFactorErrorUseCase
        checkInstance(instance, IsTwoFactorErrorUseCase::class.java)
        instance!!
    }
) {

    fun invoke(passwordToCheck: String, name: String, email: String, dateOfBirth: Date?): Single<User> {

        // With no signed-in user, the check is sent with an empty username instead of failing
        // here.
        val currentUsername = userRepository.user?.username ?: ""

        val authParams = FFUserPasswordParameters(
            currentUsername,
            passwordToCheck
        )

        // A RequestError that isTwoFactorErrorUseCase flags is swallowed so the update still runs;
        // any other error fails the Single without updating.
        return authRepository.checkPasswordParameter(authParams)
            .onErrorComplete { it is RequestError && isTwoFactorErrorUseCase(it) }
            .andThen(
                updateUserDetailsUseCase(name, email, dateOfBirth)
            )
    }
}
