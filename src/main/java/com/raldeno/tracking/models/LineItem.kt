/*
 * Pairs a product id with a string value for line-item tracking.
 */
package com.raldeno.tracking.models

data class LineItem(
    val productId: Int,
    val value: String,
)
