package com.raldeno.farfetchshop.tracker.omnitracking.sales

import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.tracking.omnitracking.events.sales.DidHavePromotionsAction

fun DidHavePromotionModel.toAction(
    uniqueViewId: String
): DidHavePromotionsAction {
    // The whole model travels as the action's value, as escaped JSON.
    return DidHavePromotionsAction(uniqueViewId, toJsonStringEscaped())
}
