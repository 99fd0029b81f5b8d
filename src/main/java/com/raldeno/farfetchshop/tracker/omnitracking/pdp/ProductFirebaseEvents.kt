/*
 * Sends Firebase ecommerce events for a product page visit and for an add to bag. Each builds one
 * item with quantity 1 and the given price and currency. It adds a top-level currency and a value
 * fixed at 0.0, then dispatches under the event name.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.pdp

import com.raldeno.farfetchshop.tracker.omnitracking.BaseFirebaseEvents
import com.raldeno.tracking.provider.firebase.FirebaseItemValue

internal object ProductFirebaseEvents : BaseFirebaseEvents() {
    fun dispatchPdpVisited(
        productId: Int?,
        currency: String?,
        itemPrice: Double?
    ) {
        // Because of the safe call, a null productId leaves the item id null instead of the text
        // "null".
        val eventValues = mutableMapOf(
            "items" to FirebaseItemValue(
                itemId = productId?.toString(),
                quantity = 1,
                price = itemPrice,
                currency = currency
            ),
            "currency" to currency,
            "value" to 0.0
        )

        dispatch(
            eventName = "view_item",
            params = eventValues
        )
    }

    fun dispatchAddToBag(
        productId: Int?,
        currency: String?,
        price: Double?
    ) {
        val eventValues = mutableMapOf(
            "items" to FirebaseItemValue(
                itemId = productId?.toString(),
                quantity = 1,
                price = price,
                currency = currency
            ),
            "currency" to currency,
            "value" to 0.0
        )

        dispatch(
            eventName = "add_to_cart",
            params = eventValues
        )
    }
}
