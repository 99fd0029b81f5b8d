package com.raldeno.pandakit.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** 创建价格渲染器 */
internal fun InfoSectionPriceRenderer(
    price: String,
    textColor: Color,
    showDiscount: Boolean,
    originalPrice: String,
    showOriginalPrice: Boolean,
    currencyCode: String
): @Composable () -> Unit = {
    PriceSection(
        priceString = price,
        textColor = textColor,
        isPriceReduced = showDiscount && showOriginalPrice,
        priceWithoutDiscountString = originalPrice
    )
}
