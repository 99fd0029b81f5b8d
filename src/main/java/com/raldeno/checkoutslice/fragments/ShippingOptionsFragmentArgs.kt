/*
 * Carries the shipping items of the shipping options page through a Bundle. toBundle copies them
 * into an ArrayList so they can be stored as a Serializable. fromBundle reads them back with an
 * unchecked cast and throws IllegalArgumentException when the key is missing or does not hold a
 * list.
 */
package com.raldeno.checkoutslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldeno.checkoutslice.models.ShippingItem
import kotlin.jvm.JvmStatic

internal data class ShippingOptionsFragmentArgs(val shippingItems: List<ShippingItem>): NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("shippingItems", ArrayList(shippingItems)) }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle): ShippingOptionsFragmentArgs {
            bundle.setClassLoader(ShippingOptionsFragmentArgs::class.java.classLoader)
            val shippingItems = requireNotNull(bundle.getSerializable("shippingItems") as? List<ShippingItem>) {
                "Argument \"shippingItems\" is missing"
            }
            return ShippingOptionsFragmentArgs(shippingItems)
        }
    }
}
