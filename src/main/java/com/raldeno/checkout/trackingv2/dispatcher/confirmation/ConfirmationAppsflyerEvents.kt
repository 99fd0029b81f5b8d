/*
 * Sends AppsFlyer purchase events for a confirmed order: the model's product JSON is parsed into
 * product records, combined with order totals into one parameter map, and dispatched through the
 * base class; without product JSON nothing is sent.
 */
package com.raldeno.checkout.trackingv2.dispatcher.confirmation

import com.raldeno.checkout.tracking.CheckoutProductTrackData
import com.raldeno.checkout.trackingv2.dispatcher.BaseAppsFlyerTrackingEvents
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

/**
 *  Appsflyer Order confirmation page event dispatcher
 */
internal object ConfirmationAppsflyerEvents : BaseAppsFlyerTrackingEvents() {

    fun dispatchEvent(model: ConfirmationTrackingModel) {
        model.product?.let {
            val itemList =
                Gson().fromJson<List<CheckoutProductTrackData>>(
                    model.product,
                    object : TypeToken<List<CheckoutProductTrackData>>() {}.type
                )

            // Price and quantity are parallel lists in parsed product order, and the SKU string is
            // split on commas, so "12,34" becomes ["12", "34"] and a null SKU string gives a null
            // value.
            val parameters = mutableMapOf(
                "af_currency" to model.currencyCode,
                "af_revenue" to model.orderTotal,
                "af_price" to itemList.map { product -> product.price },
                "af_order_id" to model.orderId,
                "af_content_id" to model.skuItemList?.split(","),
                "af_quantity" to itemList.map { product -> product.quantity },
                "af_content_type" to "product",
                "uniqueViewId" to model.uniqueViewId
            )

            dispatch("af_purchase", parameters)

            // The same parameters are sent again under a second event name
            dispatch("af_purchase2", parameters)
        }
    }
}
