/*
 * Carries the phone number into the security-code screen. toBundle writes it under the
 * "phoneNumber" key, and fromBundle or fromSavedStateHandle read that same key back, throwing
 * IllegalArgumentException when it is missing or null.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VerifyAccountSecurityCodeFragmentArgs(val phoneNumber: String) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        // This key must match the one read in fromBundle and fromSavedStateHandle, or the round
        // trip fails with the missing-argument error.
        __result.putString("phoneNumber", this.phoneNumber)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyAccountSecurityCodeFragmentArgs {
            bundle.setClassLoader(VerifyAccountSecurityCodeFragmentArgs::class.java.classLoader)
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                // A present but null value still fails: a bundle built with
                // putString("phoneNumber", null) throws here instead of yielding an empty number.
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return VerifyAccountSecurityCodeFragmentArgs(__phoneNumber)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VerifyAccountSecurityCodeFragmentArgs {
            val __phoneNumber : String?
            if (savedStateHandle.contains("phoneNumber")) {
                // The handle's lookup is generic, so the stored value is read as String? and
                // null-checked below.
                __phoneNumber = savedStateHandle["phoneNumber"]
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return VerifyAccountSecurityCodeFragmentArgs(__phoneNumber)
        }
    }
}
