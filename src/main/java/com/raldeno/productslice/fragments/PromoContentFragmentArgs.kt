/*
 * Converts the promo screen's title and content to and from a Bundle under the keys "title" and
 * "content". A round trip through both methods only works while the two methods use the same key
 * strings.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PromoContentFragmentArgs(
    val title: String?,
    val content: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString stores the key even when the value is null, so fromBundle later finds the key
        // present and returns null.
        result.putString("title", this.title)
        result.putString("content", this.content)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromoContentFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PromoContentFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __content : String?
            if (bundle.containsKey("content")) {
                __content = bundle.getString("content")
            } else {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            return PromoContentFragmentArgs(__title, __content)
        }
    }
}
