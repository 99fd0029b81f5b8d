package com.raldeno.productslice.model

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.product.Product
import com.raldeno.pandakit.utils.toPriceString
import com.raldeno.productslice.R

/**
 * How far buying [product] at [price] brings the user towards the top of [spendLevel]: reached, or
 * the amount still to spend. Null for an unavailable product, or without a spend level, a price or
 * a target.
 */
internal fun generateIncentiveTip(product: Product, spendLevel: SpendLevel?, price: Double?): IncentiveTip? {
    if (product.isAvailable == false || spendLevel == null || price == null || price <= 0.0) return null
    val target = spendLevel.getTotalValue()
    if (target <= 0.0) return null
    val afterPurchase = spendLevel.currentValue + price
    return if (afterPurchase >= target) {
        AccessProgressTip(
            title = localizedString(R.string.access_spend_message, afterPurchase.toPriceString()),
            status = AccessProgressTip.Status.REACHED
        )
    } else {
        AccessProgressTip(
            title = localizedString(R.string.access_spend_to_unlock, (target - afterPurchase).toPriceString()),
            status = AccessProgressTip.Status.IN_PROGRESS
        )
    }
}
