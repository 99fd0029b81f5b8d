/*
 * Describes one product as a Firebase Analytics item. generateBundle puts only the non-null fields
 * under the standard item keys, and toString gives the readable text that printAndSendEvent stores
 * beside it.
 */
package com.raldeno.farfetchshop.tracker.providers.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

data class FirebaseItemValue(
    val itemId: String?,
    val quantity: Int? = 1,
    val price: Double?,
    val currency: String?,
) {
    /**
     * Generate a [Bundle] to reference the product
     * @return the [Bundle]
     */
    fun generateBundle(): Bundle {
        return Bundle().apply {
            itemId?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
            quantity?.let { putInt(FirebaseAnalytics.Param.QUANTITY, it) }
            price?.let { putDouble(FirebaseAnalytics.Param.PRICE, it) }
            currency?.let { putString(FirebaseAnalytics.Param.CURRENCY, it) }
        }
    }

    override fun toString(): String {
        return "ProductID = $itemId, Quantity = $quantity, Price = $price, Currency = $currency"
    }
}
