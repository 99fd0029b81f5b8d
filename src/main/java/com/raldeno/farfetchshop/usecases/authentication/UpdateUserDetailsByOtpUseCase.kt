/*
 * Forwards a one-time code and new profile details unchanged to UpdateUserDetailsUseCase and
 * returns its Single; a null code means the request carries no code validation.
 */
package com.raldeno.farfetchshop.usecases.authentication

import com.raldeno.domainmodels.user.User
import io.reactivex.rxjava3.core.Single
import java.util.Date

class UpdateUserDetailsByOtpUseCase(
    private val updateUserDetailsUseCase: UpdateUserDetailsUseCase = UpdateUserDetailsUseCase()
) {
    operator fun invoke(
        otpCode: String?,
        name: String,
        email: String,
        dateOfBirth: Date?
    ): Single<User> {
        return updateUserDetailsUseCase.invoke(
            name = name,
            email = email,
            dateOfBirth = dateOfBirth,
            otpCode = otpCode
        )
    }
}
