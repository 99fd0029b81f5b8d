/*
 * Navigation arguments for the one-time-code sign-in screen, written to and read from a Bundle
 * under fixed keys; only email is required.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The account to sign in with a one-time code; providerId and partialToken come from a social sign-in. */
data class SignInOTPFragmentArgs(
    val email: String,
    val partialToken: String?,
    val providerId: String?
) : NavArgs {

    /**
     * Null token or provider id values are stored as null under their keys.
     */
    fun toBundle(): Bundle = bundleOf(EMAIL to email, PARTIAL_TOKEN to partialToken, PROVIDER_ID to providerId)

    companion object {
        private const val EMAIL = "email"
        private const val PARTIAL_TOKEN = "partialToken"
        private const val PROVIDER_ID = "providerId"

        @JvmStatic
        fun fromBundle(bundle: Bundle): SignInOTPFragmentArgs {
            bundle.classLoader = SignInOTPFragmentArgs::class.java.classLoader
            val email = requireNotNull(bundle.getString(EMAIL)) { "Required argument \"$EMAIL\" is missing" }
            // A missing partialToken or providerId reads back as null rather than failing.
            return SignInOTPFragmentArgs(email, bundle.getString(PARTIAL_TOKEN), bundle.getString(PROVIDER_ID))
        }
    }
}
