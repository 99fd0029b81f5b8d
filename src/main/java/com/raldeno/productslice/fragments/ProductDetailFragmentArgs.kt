/*
 * Passes the product page's parameter as a JSON string: toBundle stores it under "parameterJson",
 * and fromBundle rebuilds the args from that key, rejecting a bundle without it.
 */
package com.raldeno.productslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductDetailFragmentArgs(
    val parameterJson: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("parameterJson", this.parameterJson)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
            require(bundle.containsKey("parameterJson")) {
                "Required argument \"parameterJson\" is missing and does not have an android:defaultValue"
            }
            // A key that is present but holds null passes the containsKey check above and fails
            // here instead, also with IllegalArgumentException.
            val value = requireNotNull(bundle.getString("parameterJson")) {
                "Argument \"parameterJson\" is marked as non-null but was passed a null value."
            }
            return ProductDetailFragmentArgs(value)
        }
    }
}
