/*
 * Carries the result of a size selection as a Serializable value class. Price, order and variant
 * may be null, and showNotifyMe defaults to false.
 */
package com.raldeno.farfetchshop.features.product.uimodel

import com.raldeno.domainmodels.product.ProductPrice
import java.io.Serializable

data class SizeSelectedUIModel(
    val resultSelectSize: Int,
    val addToBagAfter: Boolean,
    val sizeId: String,
    val scaleId: String,
    val sizeDescription: String,
    val itemSelected: Int,
    val merchantId: Int,
    val productPrice: ProductPrice?,
    val sizeOrder: Int? = null,
    val showNotifyMe: Boolean = false,
    val variantId: String? = null
) : Serializable
