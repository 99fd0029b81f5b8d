/*
 * Checks a password for the currently stored user and returns the outcome as a Completable. The
 * check goes to AuthRepository. IsTwoFactorErrorUseCase decides which RequestError failures are
 * turned into completion. The collaborators come from DIFactory unless they are passed to the
 * constructor.
 */
package com.raldeno.farfetchshop.usecases.authentication

import com.raldeno.auth.params.FFUserPasswordParameters
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.signIn.IsTwoFactorErrorUseCase
import com.raldeno.toolkit.http.RequestError
import io.reactivex.rxjava3.core.Completable

class AuthenticateUserByPasswordUseCase(
    private val authRepository: AuthRepository = run {
        /**
         * Each default resolves through DIFactory and casts with as?. It then lets checkInstance
         * inspect a possible null and unwraps with !!, which throws if the instance is still null.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(AuthRepository::class.java) as? AuthRepository
        DIFactory.checkInstance(instance, AuthRepository::class.java)
        instance!!
    },
    private val userRepository: UserRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(instance, UserRepository::class.java)
        instance!!
    },
    private val isTwoFactorErrorUseCase: IsTwoFactorErrorUseCase = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(IsTwoFactorErrorUseCase::class.java)
            as? IsTwoFactorErrorUseCase
        DIFactory.checkInstance(instance, IsTwoFactorErrorUseCase::class.java)
        instance!!
    }
) {

    operator fun invoke(passwordToCheck: String): Completable {
        // With no stored user, the check still runs with an empty username instead of failing
        // early.
        val username = userRepository.user?.username ?: ""
        val parameter = FFUserPasswordParameters(username, passwordToCheck)

        // A two-factor challenge counts as a successful password check
        return authRepository.checkPasswordParameter(parameter).onErrorComplete {
            (it as? RequestError)?.let(isTwoFactorErrorUseCase::invoke) == true
        }
    }
}
