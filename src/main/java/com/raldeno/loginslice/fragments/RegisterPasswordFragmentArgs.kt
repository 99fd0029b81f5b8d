/*
 * Carries the password step's arguments to and from a navigation Bundle: a required username and
 * an optional register mode. toBundle and fromBundle use the same keys, "username" and
 * "registerMode", so a value written by one is read back by the other. fromBundle rejects a Bundle
 * that lacks the username or holds null for it.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldeno.loginslice.models.RegisterMode
import java.io.Serializable

data class RegisterPasswordFragmentArgs(
    val username: String,
    val registerMode: RegisterMode?
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("username", this.username)
        // Parcelable is tried before Serializable, so a type that implements both is stored as a
        // Parcelable. If it implements neither, the mode is left out, and fromBundle then reads it
        // back as null.
        if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java)) {
            __outBundle.putParcelable("registerMode", this.registerMode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RegisterMode::class.java)) {
            __outBundle.putSerializable("registerMode", this.registerMode as Serializable?)
        }
        return __outBundle
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterPasswordFragmentArgs {
            // The class loader is set first so that the stored register mode object can be
            // unpacked with this module's classes.
            bundle.classLoader = RegisterPasswordFragmentArgs::class.java.classLoader
            val __username : String?
            if (bundle.containsKey("username")) {
                __username = bundle.getString("username")
                if (__username == null) {
                    throw IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue")
            }
            val __registerMode : RegisterMode?
            if (bundle.containsKey("registerMode")) {
                if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(RegisterMode::class.java)) {
                    // Bundle.get returns whichever object was put, so this single cast covers both
                    // the Parcelable and the Serializable storage forms.
                    __registerMode = bundle.get("registerMode") as RegisterMode?
                } else {
                    throw UnsupportedOperationException(RegisterMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent register mode key maps to null rather than throwing.
                __registerMode = null
            }
            return RegisterPasswordFragmentArgs(__username, __registerMode)
        }
    }
}
