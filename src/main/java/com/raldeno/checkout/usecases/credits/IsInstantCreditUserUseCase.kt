/*
 * Reports whether the user's comma-separated benefits string contains the instant-credit tag as an
 * exact entry after trimming spaces.
 */
package com.raldeno.checkout.usecases.credits

import com.raldeno.checkout.data.repositories.user.UserRepository

class IsInstantCreditUserUseCase(
    val userRepository: UserRepository = UserRepository.getInstance(),
) {
    operator fun invoke(): Boolean {
        val instantCreditTag = "ff-credit-instant"

        return userRepository
            .getUserBenefits()
            .split(",")
            .map {
                it.trim()
            }
            .any {
                // The match is case-sensitive, so a tag differing only in case does not count.
                it == instantCreditTag
            }
    }
}
