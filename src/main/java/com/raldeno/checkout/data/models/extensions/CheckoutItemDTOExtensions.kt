/*
 * Per-item helpers: the discount total is the unit discount times quantity, with a missing price
 * or discount counting as 0.0; an item has promotions only if its promotion evaluation id is
 * non-blank.
 */
package com.raldeno.checkout.data.models.extensions

import com.raldeno.sdk.models.checkout.CheckoutItemDTO

fun CheckoutItemDTO.getTotalSaleDiscount() = (price?.discountInclTaxes ?: 0.0) * quantity

fun CheckoutItemDTO.itemHasPromotions() =
    this.promotionDetail?.promotionEvaluationItemId.isNullOrBlank().not()
