/*
 * Holds the delivery-screen tracking fields filled by the dispatcher; the JSON fields start empty
 * and the others start null.
 */
package com.raldeno.checkout.trackingv2.dispatcher.deliverymethod

import com.raldeno.core.tracking_v2.TrackingModel

data class DeliveryMethodTrackingModel(
        var checkoutOrderId: Int? = null,
        var productShippingOptions: String = "",
        var lineItems: String = "",
        var tagList: String = "",
        var currencyCode: String? = null,
        var shippingTotalValue: String? = null
) : TrackingModel()
