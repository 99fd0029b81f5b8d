/*
 * Carries the confirm-password screen's navigation arguments. toBundle writes the three values
 * under fixed keys, and fromBundle reads them back. A missing name or email fails, while a missing
 * birth date becomes empty.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** Details to save once the password is confirmed; dateOfBirth holds epoch milliseconds or is empty. */
data class ConfirmPasswordFragmentArgs(
    val userName: String,
    val userEmail: String,
    val dateOfBirth: String = ""
) : NavArgs {

    fun toBundle(): Bundle = bundleOf(USER_NAME to userName, USER_EMAIL to userEmail, DATE_OF_BIRTH to dateOfBirth)

    companion object {
        private const val USER_NAME = "userName"
        private const val USER_EMAIL = "userEmail"
        private const val DATE_OF_BIRTH = "dateOfBirth"

        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmPasswordFragmentArgs {
            // The class loader is set before any read so the bundle unparcels with this module's
            // classes.
            bundle.classLoader = ConfirmPasswordFragmentArgs::class.java.classLoader
            // requireNotNull throws IllegalArgumentException naming the key, e.g. Required
            // argument "userName" is missing.
            val userName = requireNotNull(bundle.getString(USER_NAME)) { "Required argument \"$USER_NAME\" is missing" }
            val userEmail = requireNotNull(bundle.getString(USER_EMAIL)) { "Required argument \"$USER_EMAIL\" is missing" }
            return ConfirmPasswordFragmentArgs(userName, userEmail, bundle.getString(DATE_OF_BIRTH).orEmpty())
        }
    }
}
