/*
 * Comparator for ItemShippingOption: an enabled option at 20.0 sorts ahead of a disabled one at
 * 5.0.
 */
package com.raldeno.checkout.ui.delivery.models

import java.util.Comparator

/**
 * Orders enabled shipping options before disabled ones, then by price.
 */
class DeliveryItemOptionsComparator : Comparator<ItemShippingOption> {

    override fun compare(o1: ItemShippingOption, o2: ItemShippingOption): Int {
        return when {
            o1.isEnabled && !o2.isEnabled -> -1
            !o1.isEnabled && o2.isEnabled -> 1
            else -> o1.price.compareTo(o2.price)
        }
    }

    companion object {
        /**
         * Returns a new comparator on each call, which still ranks enabled state ahead of price.
         */
        fun comparatorByPrice(): DeliveryItemOptionsComparator = DeliveryItemOptionsComparator()
    }
}
