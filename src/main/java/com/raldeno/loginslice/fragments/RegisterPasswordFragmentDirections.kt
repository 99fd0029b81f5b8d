/*
 * Describes the single navigation step out of the password screen, to the name screen, as a
 * NavDirections value. Its arguments bundle uses the keys that RegisterNameFragmentArgs.fromBundle
 * reads. The outer class has a private constructor, so callers go through the companion factory,
 * where register mode defaults to null.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode
import java.io.Serializable

class RegisterPasswordFragmentDirections private constructor() {
    data class ActionRegisterPasswordFragmentToRegisterNameFragment(
        val username: String,
        val pwd: String,
        val registerMode: RegisterMode?
    ) : NavDirections {
        /**
         * A new Bundle is built on each access. Username and pwd are written every time. Register
         * mode follows the Parcelable-first rule and is written even when null, and the name side
         * reads that back as null.
         */
        override val arguments: Bundle get() {
            val __outBundle = Bundle()
            __outBundle.putString("username", this.username)
            __outBundle.putString("pwd", this.pwd)
            if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java)) {
                __outBundle.putParcelable("registerMode", this.registerMode as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(RegisterMode::class.java)) {
                __outBundle.putSerializable("registerMode", this.registerMode as Serializable?)
            }
            return __outBundle
        }
        /**
         * The navigation graph's action id decides which destination receives these arguments.
         */
        override val actionId: Int get() = R.id.action_registerPasswordFragment_to_registerNameFragment
    }
    companion object {
        fun actionRegisterPasswordFragmentToRegisterNameFragment(
            username: String,
            pwd: String,
            registerMode: RegisterMode? = null
        ): NavDirections = ActionRegisterPasswordFragmentToRegisterNameFragment(username, pwd,
                registerMode)
    }
}
