/*
 * Holds the tracking fields for one listed item; every field defaults to null, so callers set only
 * what they have.
 */
package com.raldeno.tracking.models.plp

import com.raldeno.tracking.models.LineProductTracking

data class ItemListingTrackingData(
    val skuProductId: String? = null,
    val ranking: String? = null,
    val price: String? = null,
    val salePrice: String? = null,
    val stock: String? = null,
    val store: String? = null,
    val tagSku: Int? = null,
    val tag: String? = null,
    val conditionAttribute: Int? = null,
    val lineProduct: LineProductTracking? = null,
    val cardType: String? = null,
)
