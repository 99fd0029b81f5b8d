/*
 * Holds one product's shipping price figures and delivery estimates, with every field nullable and
 * defaulting to null except the estimate list, which defaults to empty.
 */
package com.raldeno.tracking.models.productShippingOptions

data class ProductDetailShippingOptions(
    val discount: Double? = null,
    val estimatedDeliveryDate: List<EstimatedDeliveryDate>? = emptyList(),
    val finalPrice: Double? = null,
    val fulfillmentDate: String? = null,
    val merchantId: String? = null,
    val price: Double? = null,
    val priceCurrency: String? = null,
    val productId: String? = null,
    val size: String? = null
)
