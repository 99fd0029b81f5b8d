/*
 * Ties a product to a store and a fulfillment date string.
 */
package com.raldeno.tracking.models

data class StoreLineItem(
    val productId: Int,
    val fulfillmentDate: String,
    val storeId: Int
)
