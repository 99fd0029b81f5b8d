/*
 * Works out an item's sale discount times quantity, and flags an item as promo or sale when that
 * discount is above zero.
 */
package com.raldeno.farfetchshop.features.bag.extensions

import com.raldeno.sdk.models.checkout.BagItemDTO

fun BagItemDTO.getTotalDiscountOnSale() = price?.discountInclTaxes?.times(quantity) ?: 0.0

fun BagItemDTO.isPromoProduct() = (promotionDetail?.totalDiscountValue ?: 0.0) > 0.0

fun BagItemDTO.isSaleProduct() = (price?.discountInclTaxes ?: 0.0) > 0.0
