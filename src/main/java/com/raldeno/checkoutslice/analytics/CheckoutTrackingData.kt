package com.raldeno.checkoutslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.JsonClass

class CheckoutTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class Localytics(
        var productId: String? = null,
        var quantity: Int? = null,
        var shoppingBagTotal: String? = null,
        var orderSummary: Boolean = false,
        var currencyCode: String? = null
    )

    /** One mutable Localytics per tracking object; the aspect fills it before serializing. */
    val localytics = Localytics()
}
