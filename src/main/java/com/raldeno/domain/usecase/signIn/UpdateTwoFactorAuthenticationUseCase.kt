/*
 * Toggles email two-factor authentication for the cached user with a one-time code. The path
 * depends on the user's current email provider: an active one is switched off after the code
 * passes an OTP sign-in, an inactive one is enrolled with the code, and a missing one is created
 * and then enrolled. Each path is followed by a user repository refresh. Without a user id the
 * Completable fails without any repository call.
 */
package com.raldeno.domain.usecase.signIn

import com.raldeno.auth.params.FFUserOTPParameters
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationCreateProviderRequest
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationUpdateRequest
import io.reactivex.rxjava3.core.Completable

class UpdateTwoFactorAuthenticationUseCase(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val authRepository: AuthRepository =
        (DIFactory.factoryStrategy.getInstanceOf(AuthRepository::class.java) as? AuthRepository)
            .also { DIFactory.checkInstance(it, AuthRepository::class.java) }!!,
) {
    // Null when no user is cached or the user has no id; invoke treats both as an error.
    fun getUserId(): Long? = userRepository.user?.id

    operator fun invoke(code: String): Completable  {
        val userId = getUserId()

        return if (userId != null) {
            userRepository.getTwoFactorAuthenticationProviders(userId)
                .flatMapCompletable { providers ->
                    val emailProvider = providers.find { it.type == "Email" }
                    val enableIfProviderExists = if (emailProvider != null) {
                        if (emailProvider.active) {
                            val username = userRepository.user?.email ?: ""
                            // The OTP sign-in gates the disable step: if it fails, the update
                            // below never runs and the error reaches the caller.
                            authRepository.signInOTP(FFUserOTPParameters(username, code))
                                .flatMapCompletable {
                                    // A single replace operation setting /active to the string
                                    // "false", sent as a list.
                                    val operations = arrayListOf<TwoFactorAuthenticationUpdateRequest>().apply {
                                        add(
                                            TwoFactorAuthenticationUpdateRequest(
                                                "replace",
                                                "/active", false.toString()
                                            )
                                        )
                                    }
                                    userRepository.updateTwoFactorAuthenticationProvider(userId, emailProvider.id, operations)
                                }
                        } else {
                            // An existing but inactive provider is enrolled with the supplied code
                            // rather than created again.
                            userRepository.enrollTwoFactorAuthenticationProvider(userId, emailProvider.id, code)
                        }
                    } else {
                        // Creates a provider of type Email named Recovery Email with a true flag,
                        // then enrolls the id returned by the creation call.
                        userRepository.createTwoFactorAuthenticationProvider(userId, TwoFactorAuthenticationCreateProviderRequest("Email", "Recovery Email", true)).flatMapCompletable { provider ->
                            userRepository.enrollTwoFactorAuthenticationProvider(userId, provider.id, code)
                        }
                    }

                    // andThen starts the refresh only after the chosen path completes. An error on
                    // any path skips the refresh and fails the whole Completable.
                    enableIfProviderExists.andThen(
                        userRepository.refresh()
                    )
                }
        } else {
            Completable.error(Throwable("User ID is null"))
        }
    }
}
