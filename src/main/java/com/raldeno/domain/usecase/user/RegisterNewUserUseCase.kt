/*
 * Registers a new user by passing the given parameters straight to UserRepository and returning
 * its Single<User> unchanged, with no extra checks.
 */
package com.raldeno.domain.usecase.user

import com.raldeno.data.repositories.user.NewUserParams
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.user.User
import io.reactivex.rxjava3.core.Single

class RegisterNewUserUseCase(
    private val userRepository: UserRepository
) {

    operator fun invoke(newUserParams: NewUserParams): Single<User> = userRepository.registerUser(newUserParams)
}
