/*
 * Identifies a line product by its required id, with optional string details and nested price
 * attributes.
 */
package com.raldeno.checkout.trackingv2.models

data class LineProductTracking(
    val productId: Int,
    val sizeId: String? = null,
    val merchantId: String? = null,
    val itemsInStock: String? = null,
    val variantId: String? = null,
    val productVersion: String? = null,
    val attributes: LineProductAttributesTracking? = null,
)
