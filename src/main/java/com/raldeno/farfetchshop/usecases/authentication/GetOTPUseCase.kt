/*
 * Requests a one-time password for an email by delegating straight to UserRepository.requestOTP;
 * the repository comes from DIFactory unless passed to the constructor.
 */
package com.raldeno.farfetchshop.usecases.authentication

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import io.reactivex.rxjava3.core.Completable

class GetOTPUseCase(
    private val userRepository: UserRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(instance, UserRepository::class.java)
        instance!!
    }
) {

    operator fun invoke(email: String): Completable = userRepository.requestOTP(email)

}
