/*
 * Holds the optional username argument for WeChatLoginFragment and converts it to and from a
 * Bundle under the key "username".
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class WeChatLoginFragmentArgs(
    val username: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("username", this.username)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeChatLoginFragmentArgs {
            // The class loader is set before reading, so the bundle resolves its contents with
            // this class's loader.
            bundle.classLoader = WeChatLoginFragmentArgs::class.java.classLoader
            val __username : String?
            if (bundle.containsKey("username")) {
                __username = bundle.getString("username")
            } else {
                __username = null
            }
            return WeChatLoginFragmentArgs(
                username = __username
            )
        }
        
    }
}
