/*
 * Carries the single optional content string for InstallmentDetailFragment, converting it to and
 * from a Bundle or a SavedStateHandle under the key content.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InstallmentDetailFragmentArgs(
    val content: String? = null,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is written even when content is null, so a round trip through fromBundle gives
        // back null.
        result.putString("content", this.content)
        return result
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstallmentDetailFragmentArgs {
            // The class loader is set before any value is read so the bundle can unpack its
            // contents.
            bundle.setClassLoader(InstallmentDetailFragmentArgs::class.java.classLoader)
            val __content : String?
            if (bundle.containsKey("content")) {
                __content = bundle.getString("content")
            } else {
                __content = null
            }
            return InstallmentDetailFragmentArgs(__content)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                InstallmentDetailFragmentArgs {
            val __content : String?
            if (savedStateHandle.contains("content")) {
                __content = savedStateHandle["content"]
            } else {
                __content = null
            }
            return InstallmentDetailFragmentArgs(__content)
        }
    }
}
