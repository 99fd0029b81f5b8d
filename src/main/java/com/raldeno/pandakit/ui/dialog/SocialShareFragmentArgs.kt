/*
 * Holds the single required navigation argument "params" for SocialShareFragment. fromBundle
 * throws IllegalArgumentException when the key is absent or maps to null, so the fragment always
 * receives a non-null string.
 */
package com.raldeno.pandakit.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class SocialShareFragmentArgs(
    val params: String
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialShareFragmentArgs {
            // Sets this class's class loader on the bundle before any values are read from it.
            bundle.classLoader = SocialShareFragmentArgs::class.java.classLoader
            val __params : String?
            if (bundle.containsKey("params")) {
                __params = bundle.getString("params")
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SocialShareFragmentArgs(__params)
        }
    }
}
