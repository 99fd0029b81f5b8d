/*
 * Holds the optional string navigation argument "params" and rebuilds it from a Bundle; a Bundle
 * without that key gives null.
 */
package com.raldeno.campaign.dynamiclandingpage.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class DynamicLandingPageFragmentArgs(
    val params: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DynamicLandingPageFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader =
                DynamicLandingPageFragmentArgs::class.java.classLoader
            return DynamicLandingPageFragmentArgs(
                if (bundle.containsKey("params")) {
                    bundle.getString("params")
                } else {
                    null
                }
            )
        }
    }

}
