/*
 * Converts the images to preview and the starting index between a Bundle and a typed object.
 * toBundle writes both values under the keys "images" and "selectedIndex". fromBundle reads the
 * same keys back, so the two methods must stay in step.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ImagePreviewFragmentArgs(val images: Array<String>, val selectedIndex: Int = 0) :
    NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("images", this.images)
        result.putInt("selectedIndex", this.selectedIndex)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImagePreviewFragmentArgs {
            bundle.setClassLoader(ImagePreviewFragmentArgs::class.java.classLoader)
            val __images: Array<String>
            // A missing images key and a key holding null both raise IllegalArgumentException.
            // selectedIndex instead falls back to 0 when it is absent.
            if (bundle.containsKey("images")) {
                __images = bundle.getStringArray("images")
                    ?: throw IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
            }
            val __selectedIndex: Int = if (bundle.containsKey("selectedIndex")) {
                bundle.getInt("selectedIndex")
            } else {
                0
            }
            return ImagePreviewFragmentArgs(__images, __selectedIndex)
        }
    }
}
