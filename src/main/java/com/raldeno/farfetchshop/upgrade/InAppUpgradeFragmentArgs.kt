/*
 * Carries the two optional string arguments of the in-app upgrade screen and converts them to and
 * from a Bundle under the keys apkUri and description.
 */
package com.raldeno.farfetchshop.upgrade

import android.os.Bundle
import androidx.navigation.NavArgs

data class InAppUpgradeFragmentArgs(
    val apkUri: String? = null,
    val description: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("apkUri", this.apkUri)
        result.putString("description", this.description)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InAppUpgradeFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = InAppUpgradeFragmentArgs::class.java.classLoader
            val __apkUri : String?
            if (bundle.containsKey("apkUri")) {
                __apkUri = bundle.getString("apkUri")
            } else {
                __apkUri  = null
            }
            val __description : String?
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description")
            } else {
                __description  = null
            }
            return InAppUpgradeFragmentArgs(__apkUri, __description)
        }
    }
}
