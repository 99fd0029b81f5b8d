/*
 * Rebuilds the name step's arguments from a navigation Bundle: a username and a password, both
 * required and non-null, plus an optional register mode. fromBundle is the only way in. It reads
 * each key in turn and throws IllegalArgumentException at the first required key that is absent or
 * holds null, so a partly filled Bundle never yields an instance.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldeno.loginslice.models.RegisterMode
import java.io.Serializable

data class RegisterNameFragmentArgs(
    val username: String,
    val pwd: String,
    val registerMode: RegisterMode?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterNameFragmentArgs {
            // The class loader is set before any read so that the register mode object stored
            // under "registerMode" can be unpacked with this module's classes.
            bundle.classLoader = RegisterNameFragmentArgs::class.java.classLoader
            val __username : String?
            if (bundle.containsKey("username")) {
                __username = bundle.getString("username")
                if (__username == null) {
                    throw IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue")
            }
            val __pwd : String?
            if (bundle.containsKey("pwd")) {
                __pwd = bundle.getString("pwd")
                if (__pwd == null) {
                    throw IllegalArgumentException("Argument \"pwd\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pwd\" is missing and does not have an android:defaultValue")
            }
            val __registerMode : RegisterMode?
            if (bundle.containsKey("registerMode")) {
                // This check runs only when the key exists. The stored value is then cast as it
                // is, so a null stored under the key gives a null mode. If RegisterMode were
                // neither Parcelable nor Serializable, any Bundle carrying the key would fail with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(RegisterMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(RegisterMode::class.java)) {
                    __registerMode = bundle.get("registerMode") as RegisterMode?
                } else {
                    throw UnsupportedOperationException(RegisterMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing register mode is not an error here and maps to null, unlike username
                // and pwd.
                __registerMode = null
            }
            return RegisterNameFragmentArgs(__username, __pwd, __registerMode)
        }
    }
}
