/*
 * Maps a bag to its tracking value, copying the bag summary totals into the totals block and
 * turning each bag item into a line-product entry.
 */
package com.raldeno.tracking.mappers

import com.raldeno.domainmodels.bag.Bag
import com.raldeno.tracking.models.values.TotalLineItemsValue

fun Bag.toTotalLineItemsVal(): TotalLineItemsValue =
    TotalLineItemsValue(
        currency = currency,
        totalProducts = bagSummary.run {
            // Inside run the right-hand names are read from bagSummary, not from the bag, while
            // currency above comes from the bag itself.
            TotalLineItemsValue.TotalProductsTracking(
                productsFullPrice = subTotalOriginalAmount,
                productsSalePrice = subTotalAmount,
                saleDiscounts = totalDiscount,
                promoDiscounts = totalProductPromotionDiscount,
                productsFinalPrice = grandTotal,
                productsCreditsValue = totalCreditReward,
                delivery = totalShippingFee,
            )
        },
        products = items.mapNotNull {
            // Items for which this returns null are left out, so products can be shorter than
            // items.
            it.toLineProductTracking()
        },
    )
