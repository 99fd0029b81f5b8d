/*
 * Reports whether the current user's email two-factor provider is active. It reads the cached
 * user's id and asks the user repository for that user's providers.
 */
package com.raldeno.domain.usecase.signIn

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import io.reactivex.rxjava3.core.Single

class GetTwoFactorAuthenticationStatusUseCase(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!
) {
    operator fun invoke(): Single<Boolean> {
        // A missing user and a user without an id both lead to the error branch.
        val userId = userRepository.user?.id

        return if (userId != null) {
            userRepository.getTwoFactorAuthenticationProviders(userId)
                .map { providers ->
                    val emailProvider = providers.find { it.type == "Email" }
                    emailProvider?.active ?: false
                }
        } else {
            Single.error(Throwable("User ID is null"))
        }
    }
}
