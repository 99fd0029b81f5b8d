/*
 * Builds the Firebase purchase event for a confirmed order: each product parsed from the model's
 * JSON becomes one item value, and the items go out with the order id, totals and currency in a
 * single dispatch. Without product JSON no event is sent.
 */
package com.raldeno.checkout.trackingv2.dispatcher.confirmation

import com.raldeno.checkout.tracking.CheckoutProductTrackData
import com.raldeno.checkout.trackingv2.dispatcher.BaseFirebaseTrackingEvents
import com.raldeno.checkout.trackingv2.dispatcher.CheckoutFirebaseItemValue
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

internal object ConfirmationFirebaseEvents : BaseFirebaseTrackingEvents() {

    fun dispatchEvent(model: ConfirmationTrackingModel) {
        val itemList = mutableListOf<CheckoutFirebaseItemValue>()
        model.product?.let {
            val productList =
                Gson().fromJson<List<CheckoutProductTrackData>>(
                    model.product,
                    object : TypeToken<List<CheckoutProductTrackData>>() {}.type
                )
            val categoryNames = model.currencyCode
            // Items keep the parsed order, each takes the product id as text, and every item gets
            // the same value that also fills the event's currency field.
            for (product in productList) {
                itemList.add(
                    CheckoutFirebaseItemValue(
                        product.id.toString(),
                        product.quantity,
                        product.price,
                        categoryNames
                    )
                )
            }

            dispatch(
                "purchase",
                mutableMapOf(
                    "currency" to categoryNames,
                    "transaction_id" to model.orderId,
                    "value" to model.orderTotal,
                    "shipping" to model.shippingTotalValue,
                    "items" to itemList
                )
            )
        }
    }
}
