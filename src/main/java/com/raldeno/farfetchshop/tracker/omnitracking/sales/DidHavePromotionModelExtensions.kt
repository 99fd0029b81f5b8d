package com.raldeno.farfetchshop.tracker.omnitracking.sales

import com.raldeno.tracking.omnitracking.events.sales.DidHavePromotionsAction

fun DidHavePromotionModel.toAction(
    uniqueViewId: String
): DidHavePromotionsAction {
    // Arguments are positional, so their order must match the DidHavePromotionsAction constructor,
    // with uniqueViewId first.
    return DidHavePromotionsAction(
        uniqueViewId,
        totalOriginalAmount,
        totalSaleDiscount,
        promotionValue,
        shippingTotalValue,
        countSaleProducts,
        countPromoProducts,
        orderValue
    )
}
