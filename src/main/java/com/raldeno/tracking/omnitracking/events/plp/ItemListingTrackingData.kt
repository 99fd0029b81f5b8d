/*
 * Holds one listed item's tracking values, all nullable and null by default, so callers set only
 * known fields.
 */
package com.raldeno.tracking.omnitracking.events.plp

data class ItemListingTrackingData(
    val skuProductId: String? = null,
    val price: String? = null,
    val salePrice: String? = null,
    val stock: String? = null,
    val store: String? = null,
    val tagSku: List<TagSkuTrackingData>? = null,
    val cardType: String? = null
)
