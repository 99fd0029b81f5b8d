/*
 * Passes a logged-in visibility rule whenever the user repository reports that the current user is
 * not a guest.
 */
package com.raldeno.domain.usecase.visibilityrules

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class IsUserLoggedInVisibilityRuleUseCase(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!
) {

    operator fun invoke(): Single<Boolean> {
        // The guest check runs at call time, so a Single that is kept and subscribed again later
        // still holds the old answer.
        return Single.just(!userRepository.isGuestUser())
    }
}
