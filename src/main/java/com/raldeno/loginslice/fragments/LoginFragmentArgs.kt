/*
 * Reads the optional "params" string for the login screen from a navigation Bundle. A missing key
 * gives null.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
    val params: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            return LoginFragmentArgs(
                if (bundle.containsKey("params"))
                    bundle.getString("params") else
                        null
            )
        }
    }
}
