/*
 * Holds the order confirmation fields sent to Localytics as a Moshi-serialized tree: order totals,
 * codes, date, payment method and the list of products.
 */
package com.raldeno.checkoutslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

class OrderConfirmationTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class Localytics(
        var orderId: String? = null,
        var quantity: Int? = null,
        var orderTotal: Double? = null,
        var currencyCode: String? = null,
        var shippingTotalValue: Double? = null,
        var orderCode: String? = null,
        var promoCode: String? = null,
        var orderDate: DateTime? = null,
        var product: List<Product>? = null,
        var paymentMethod: String? = null
    ) {
        /**
         * One purchased line with id, quantity and price, each nullable and null until set.
         */
        @JsonClass(generateAdapter = true)
        data class Product(var id: String? = null, var quantity: Int? = null, var price: Double? = null)
    }

    /** One mutable Localytics per tracking object; the aspect fills it before serializing. */
    val localytics = Localytics()
}
