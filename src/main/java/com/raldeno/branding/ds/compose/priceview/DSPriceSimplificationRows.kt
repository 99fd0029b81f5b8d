package com.raldeno.branding.ds.compose.priceview

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/** The horizontal view's price texts: strike-through, final prices, installments, then tax info. */
@Composable
internal fun priceRowsContent(state: DSPriceViewState) = listOf(
    DSPriceType.FINAL_PRICE_SIMPLIFICATION_STRIKE_THROUGH,
    DSPriceType.FINAL_PRICE_SIMPLIFICATION_BOLD,
    DSPriceType.FINAL_PRICE_ON_SALE_SIMPLIFICATION_BOLD,
    DSPriceType.INSTALLMENTS,
    DSPriceType.TAX_INFO
).forEach { type -> state.pricesOf(type).forEach { priceRowContent(it) } }

/** The horizontal view's sale texts, then its promotion texts. */
@Composable
internal fun promotionRowsContent(state: DSPriceViewState) =
    listOf(DSPriceType.SALE, DSPriceType.PROMOTION).forEach { type -> state.pricesOf(type).forEach { priceRowContent(it) } }

/** One price text, its description (if any) joined before the price. */
@Composable
internal fun priceRowContent(component: DSPriceComponent) =
    Text(text = "${component.saleDescription ?: ""}${component.price}", style = getTextStyle(component.priceType))

private fun DSPriceViewState.pricesOf(type: DSPriceType) =
    pricingComponentList.filter { it.priceType == type && !it.price.isNullOrBlank() }

/** A sale or promotion text after its badge, as [PromotionAndSaleRow] draws it. */
@Composable
@Suppress("UNUSED_PARAMETER")
internal fun promotionAndSaleContent(horizontal: Alignment.Horizontal, component: DSPriceComponent) {
    DrawBadge(component)
    priceRowContent(component)
}
