/*
 * Identifies one product line by its required productId, with optional string details and nested
 * pricing attributes.
 */
package com.raldeno.tracking.models

data class LineProductTracking(
    val productId: Int,
    val sizeId: String? = null,
    val merchantId: String? = null,
    val itemsInStock: String? = null,
    val variantId: String? = null,
    val productVersion: String? = null,
    val attributes: LineProductAttributesTracking? = null,
)
