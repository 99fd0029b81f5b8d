/*
 * Holds one item's Firebase analytics values and builds a Bundle from them for logging.
 */
package com.raldeno.checkout.trackingv2.dispatcher

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

data class CheckoutFirebaseItemValue(
    val itemId: String?,
    val quantity: Int? = 1,
    val price: Double?,
    val currency: String?
) {
    /**
     * Only non-null values are put, so null values leave their keys out of the Bundle entirely;
     * quantity defaults to 1.
     */
    fun generateBundle(): Bundle {
        return Bundle().apply {
            if (itemId != null) {
                putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            }
            // An item built as ("sku", null, 9.5, "EUR") gives a Bundle with ITEM_ID, PRICE and
            // CURRENCY but no QUANTITY key.
            if (quantity != null) {
                putInt(FirebaseAnalytics.Param.QUANTITY, quantity)
            }
            if (price != null) {
                putDouble(FirebaseAnalytics.Param.PRICE, price)
            }
            if (currency != null) {
                putString(FirebaseAnalytics.Param.CURRENCY, currency)
            }
        }
    }

    /**
     * Null values print as "null" here, unlike the Bundle, which leaves them out.
     */
    override fun toString() =
        "ProductID = $itemId, Quantity = $quantity, Price = $price, Currency = $currency"
}
