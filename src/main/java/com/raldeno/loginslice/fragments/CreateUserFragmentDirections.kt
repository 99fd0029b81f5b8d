/*
 * Describes the navigation action from the create-user screen to the register security code
 * screen, carrying a required phone number and an optional RegisterMode. The private constructor
 * leaves the companion factory as the way to obtain the action, typed as NavDirections.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode
import java.io.Serializable

class CreateUserFragmentDirections private constructor() {
    data class ActionCreateUserFragmentToRegisterSecurityCodeFragment(
        val phoneNumber: String,
        val registerMode: RegisterMode? = null
    ) : NavDirections {
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            putString("phoneNumber", this@ActionCreateUserFragmentToRegisterSecurityCodeFragment.phoneNumber)
            // RegisterMode is stored under the same key and with the same Parcelable-first rule as
            // CreateUserFragmentArgs.toBundle, so both sides agree on the format.
            if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java)) {
                putParcelable("registerMode", this@ActionCreateUserFragmentToRegisterSecurityCodeFragment.registerMode as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(RegisterMode::class.java)) {
                putSerializable("registerMode", this@ActionCreateUserFragmentToRegisterSecurityCodeFragment.registerMode as Serializable?)
            }
        }

        /**
         * Navigation resolves the destination from this action id.
         */
        override val actionId: Int get() = R.id.action_createUserFragment_to_registerSecurityCodeFragment
    }
    companion object {
        fun actionCreateUserFragmentToRegisterSecurityCodeFragment(phoneNumber: String, registerMode: RegisterMode? = null): NavDirections =
                ActionCreateUserFragmentToRegisterSecurityCodeFragment(phoneNumber, registerMode)
    }
}
