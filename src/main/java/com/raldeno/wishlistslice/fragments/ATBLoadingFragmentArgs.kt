/*
 * Carries one required string argument, "params", for a navigation destination, and converts it to
 * and from a Bundle under that same key. fromBundle rejects a bundle that lacks the key or holds
 * null there.
 */
package com.raldeno.wishlistslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class ATBLoadingFragmentArgs(
    val params: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("params", this.params)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ATBLoadingFragmentArgs {
            bundle.classLoader = ATBLoadingFragmentArgs::class.java.classLoader
            val __params : String?
            if (bundle.containsKey("params")) {
                __params = bundle.getString("params")
                // A key that is present but holds null fails separately from a missing key, so
                // each error names its own cause.
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return ATBLoadingFragmentArgs(__params)
          }
        }
    }
