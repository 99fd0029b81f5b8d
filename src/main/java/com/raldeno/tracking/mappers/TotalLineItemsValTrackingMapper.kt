package com.raldeno.tracking.mappers

import com.raldeno.domainmodels.bag.Bag
import com.raldeno.tracking.models.values.TotalLineItemsValue

/**
 * Builds bag totals and one tracking entry per line item, in bag order.
 */
fun Bag.toTotalLineItemsVal(): TotalLineItemsValue =
    TotalLineItemsValue(
        currencyCode = currency,
        totalProductsTracking = bagSummary.run {
            TotalLineItemsValue.TotalProductsTracking(
                subTotalOriginalAmount = subTotalOriginalAmount,
                subTotalAmount = subTotalAmount,
                totalDiscount = totalDiscount,
                totalProductPromotionDiscount = totalProductPromotionDiscount,
                grandTotal = grandTotal,
                totalCreditReward = totalCreditReward,
                totalShippingFee = totalShippingFee,
            )
        },
        lineProducts = items.mapNotNull {
            // Items for which this returns null are left out, so lineProducts can be shorter than
            // items.
            toLineProductTracking(bagItem = it)
        },
    )
