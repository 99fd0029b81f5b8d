/*
 * Works out bag totals and product counts and packs them into a promotion tracking model as
 * strings.
 */
package com.raldeno.farfetchshop.features.bag.extensions

import com.raldeno.farfetchshop.tracker.omnitracking.sales.DidHavePromotionModel
import com.raldeno.sdk.models.checkout.BagDTO

fun BagDTO.getCountPromoProducts() = items.count { it.isPromoProduct() }

fun BagDTO.getCountSaleProducts() = items.count { it.isSaleProduct() }

/**
 * A missing bag summary gives 0.0 for this total and for the shipping and subtotal totals below.
 */
fun BagDTO.getGrandTotal() = bagSummary?.grandTotal ?: 0.0

fun BagDTO.getShippingTotalValue() = bagSummary?.totalShippingFee ?: 0.0

fun BagDTO.getSubtotalOriginalAmount() = bagSummary?.subTotalOriginalAmount ?: 0.0

fun BagDTO.getTotalPromoDiscount(): Double {
    // Each item's discount is multiplied by its quantity: a 5.0 discount on 2 units adds 10.0.
    return items.map { it.promotionDetail?.totalDiscountValue?.times(it.quantity) ?: 0.0 }.sum()
}

fun BagDTO.getTotalSaleDiscount(): Double {
    // Unavailable items add 0.0 even when they carry a discount.
    return items.map { if (it.isAvailable) it.price?.discountInclTaxes?.times(it.quantity) ?: 0.0 else 0.0 }.sum()
}

/**
 * Each Double is turned into a string such as "0.0", and each count into an integer string such as
 * "2".
 */
fun BagDTO.toDidHavePromotionModel() = DidHavePromotionModel(
    totalOriginalAmount = this.getSubtotalOriginalAmount().toString(),
    totalSaleDiscount = this.getTotalSaleDiscount().toString(),
    promotionValue = this.getTotalPromoDiscount().toString(),
    shippingTotalValue = this.getShippingTotalValue().toString(),
    countSaleProducts = this.getCountSaleProducts().toString(),
    countPromoProducts = this.getCountPromoProducts().toString(),
    orderValue = this.getGrandTotal().toString(),
)
