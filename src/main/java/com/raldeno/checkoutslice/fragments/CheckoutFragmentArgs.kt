/*
 * Navigation arguments for the checkout screen, holding a single flag that defaults to false.
 */
package com.raldeno.checkoutslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class CheckoutFragmentArgs(val needContactCs: Boolean = false): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckoutFragmentArgs {
            bundle.setClassLoader(CheckoutFragmentArgs::class.java.classLoader)
            // A missing key yields false, which matches the constructor default.
            val needContactCs: Boolean = if (bundle.containsKey("needContactCs")) {
                bundle.getBoolean("needContactCs")
            } else {
                false
            }
            return CheckoutFragmentArgs(needContactCs)
        }
    }
}
