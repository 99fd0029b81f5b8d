/*
 * Starts an email-based password set for the current user. The repository's cached user supplies
 * the username, which is sent to the repository together with a fixed reset address. If there is
 * no username, the call returns a failing Completable instead.
 */
package com.raldeno.domain.usecase.authentication

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.authentication.PasswordViaEmailParameters
import io.reactivex.rxjava3.core.Completable

class SetPasswordViaEmailUseCase(
    // Resolved from the DI factory when not supplied
    private val userRepository: UserRepository = run {
        /**
         * as? yields null when the factory returns another type, and checkInstance sees that null
         * before the !! dereference.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(instance, UserRepository::class.java)
        instance!!
    }
) {
    operator fun invoke(): Completable {
        val username = userRepository.user?.username
        return if(username!=null){
            userRepository.setPasswordViaEmail(
                PasswordViaEmailParameters(
                    userName = username,
                    uri = "https://www.shop.example/login-slice/password/reset/?returnUrl=https%3A%2F%2Fwww.shop.example%2Fpt%2F&token="
                )
            )
        } else {
            // No request is made on this path, and subscribers receive an error carrying this
            // message.
            Completable.error(Throwable("username invalid"))
        }

    }
}
