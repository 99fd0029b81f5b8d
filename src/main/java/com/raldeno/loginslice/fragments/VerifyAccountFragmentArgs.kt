/*
 * Rebuilds the verify-account screen's single required "params" string from either a navigation
 * Bundle or a SavedStateHandle, and rejects the argument when it is absent or null.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VerifyAccountFragmentArgs(val params: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyAccountFragmentArgs {
            // Sets the class loader before reading, so the bundle can unparcel its contents with
            // this module's classes.
            bundle.setClassLoader(VerifyAccountFragmentArgs::class.java.classLoader)
            val __params : String?
            if (bundle.containsKey("params")) {
                __params = bundle.getString("params")
                // A key that is present but holds null is still an error, so the non-null params
                // property always receives a string.
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return VerifyAccountFragmentArgs(__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VerifyAccountFragmentArgs {
            // Unlike fromBundle, this sets no class loader and reads the value from the handle
            // directly by key.
            val __params : String?
            if (savedStateHandle.contains("params")) {
                __params = savedStateHandle["params"]
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return VerifyAccountFragmentArgs(__params)
        }
    }
}
