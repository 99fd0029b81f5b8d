/*
 * Moves the size guide's string argument through a Bundle: toBundle puts it under "parameter", and
 * fromBundle requires that key with a non-null value.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class SizeGuideFragmentArgs(
    val parameter: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("parameter", this.parameter)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SizeGuideFragmentArgs {
            bundle.classLoader = SizeGuideFragmentArgs::class.java.classLoader
            // With no default value, a bundle lacking the key is rejected at once rather than
            // yielding an empty argument.
            require(bundle.containsKey("parameter")) {
                "Required argument \"parameter\" is missing and does not have an android:defaultValue"
            }
            val value = requireNotNull(bundle.getString("parameter")) {
                "Argument \"parameter\" is marked as non-null but was passed a null value."
            }
            return SizeGuideFragmentArgs(value)
        }
    }
}
