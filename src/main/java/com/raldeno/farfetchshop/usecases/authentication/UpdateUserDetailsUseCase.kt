/*
 * Builds a user update request from profile fields and sends it through the user repository,
 * emitting the updated user. When the email differs from the stored user's, subscriptions are also
 * updated for the new email, and a failure there still emits the user.
 */
package com.raldeno.farfetchshop.usecases.authentication

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.domainmodels.user.User
import com.raldeno.sdk.models.login.user.UserUpdateCodeValidationDTO
import com.raldeno.sdk.models.login.user.UserUpdateRequestDTO
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UpdateUserDetailsUseCase(
    private val userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
        .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase()
) {
    // No time zone is set, so the device default applies; the US locale keeps the digits ASCII.
    // This one instance is shared by every call.
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    operator fun invoke(
        name: String,
        email: String,
        dateOfBirth: Date?,
        otpCode: String? = null
    ): Single<User> {

        val userDTO = UserUpdateRequestDTO().apply {
            setName(name)
            // The email doubles as the username.
            setUsername(email)
            setEmail(email)

            otpCode?.let {
                setCodeValidation(UserUpdateCodeValidationDTO(otpCode, "email"))
            }

            dateOfBirth?.let {
                // The formatted string has no zone offset, so it reflects the device zone at the
                // moment of formatting.
                setDateOfBirth(dateFormat.format(it))
            }
        }

        // Also true when no user is stored, since null never equals a non-null email.
        // Subscriptions are updated only if the server returns the requested email.
        return if (userRepository.user?.email != email) {
            userRepository.updateUser(userDTO)
                .flatMap { user ->
                    if (user.email == email) {
                        subscriptionsUseCase.updateSubscriptions(user.email)
                            .flatMap {
                                Single.just(user)
                            }
                            .onErrorReturnItem(user)
                    } else {
                        Single.just(user)
                    }
                }
        } else {
            userRepository.updateUser(userDTO)
        }
    }

}
