/*
 * Holds one item's id, quantity, price and currency and turns them into an Android Bundle. Each
 * null property is left out of the bundle rather than stored, and quantity defaults to 1.
 */
package com.raldeno.tracking.provider.firebase

import android.os.Bundle

data class FirebaseItemValue(
    val itemId: String?,
    val quantity: Int? = 1,
    val price: Double?,
    val currency: String?
) {
    fun generateBundle(): Bundle {
        val itemBundle = Bundle()

        itemId?.let {
            itemBundle.putString("item_id", it)
        }

        quantity?.let {
            itemBundle.putInt("quantity", it)
        }

        price?.let {
            itemBundle.putDouble("price", it)
        }

        currency?.let {
            itemBundle.putString("currency", it)
        }

        return itemBundle
    }

    /**
     * Labels itemId as ProductID for log output.
     */
    override fun toString(): String {
        return "ProductID = $itemId, Quantity = $quantity, Price = $price, Currency = $currency"
    }
}
