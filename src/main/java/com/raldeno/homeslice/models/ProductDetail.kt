/*
 * Optional product summary paired with a mutable selection flag and item id.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.product.ProductSummary

data class ProductDetail(
    val productSummary: ProductSummary? = null,
    var isSelected: Boolean = false,
    var itemId: String? = null
)
