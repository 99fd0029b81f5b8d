/*
 * Maps each price kind to a PriceStyle of text style, optional decoration and colour, exposed as
 * textStyle.
 */
package com.raldeno.branding.ds.compose.priceview

import androidx.compose.ui.text.style.TextDecoration
import com.raldeno.branding.theme.Colors

/** Kind of a DSPriceComponent, which picks its row, badge and [textStyle]. */
enum class DSPriceType(val textStyle: PriceStyle) {
    FINAL_PRICE(PriceStyle(DSPriceTextStyle.BODY, color = Colors.text1)),
    FINAL_PRICE_ON_SALE(PriceStyle(DSPriceTextStyle.BODY, color = Colors.sale1)),
    /**
     * All strike-through kinds share line-through in text2, whether or not they belong to a sale.
     */
    FINAL_PRICE_STRIKE_THROUGH(PriceStyle(DSPriceTextStyle.BODY, TextDecoration.LineThrough, Colors.text2)),
    FINAL_PRICE_STRIKE_THROUGH_SALE(PriceStyle(DSPriceTextStyle.BODY, TextDecoration.LineThrough, Colors.text2)),
    /**
     * Simplification kinds use BODY_BOLD, with the sale colour only for the on-sale one.
     */
    FINAL_PRICE_SIMPLIFICATION_BOLD(PriceStyle(DSPriceTextStyle.BODY_BOLD, color = Colors.text1)),
    FINAL_PRICE_ON_SALE_SIMPLIFICATION_BOLD(PriceStyle(DSPriceTextStyle.BODY_BOLD, color = Colors.sale1)),
    FINAL_PRICE_SIMPLIFICATION_STRIKE_THROUGH(PriceStyle(DSPriceTextStyle.BODY, TextDecoration.LineThrough, Colors.text2)),
    /**
     * Product page prices use TITLE instead of BODY.
     */
    PDP_FINAL_PRICE(PriceStyle(DSPriceTextStyle.TITLE, color = Colors.text1)),
    PDP_FINAL_PRICE_ON_SALE(PriceStyle(DSPriceTextStyle.TITLE, color = Colors.sale1)),
    /**
     * BEST_PRICE, the reward credit kinds, INSTALLMENTS and TAX_INFO all use FOOTNOTE.
     */
    BEST_PRICE(PriceStyle(DSPriceTextStyle.FOOTNOTE, color = Colors.text2)),
    PROMOTION(PriceStyle(DSPriceTextStyle.BODY, color = Colors.text1)),
    SALE(PriceStyle(DSPriceTextStyle.BODY, color = Colors.sale1)),
    REWARD_CREDIT_SIMPLE(PriceStyle(DSPriceTextStyle.FOOTNOTE, color = Colors.text1)),
    REWARD_CREDIT_FULL(PriceStyle(DSPriceTextStyle.FOOTNOTE, color = Colors.text1)),
    INSTALLMENTS(PriceStyle(DSPriceTextStyle.FOOTNOTE, color = Colors.text2)),
    TAX_INFO(PriceStyle(DSPriceTextStyle.FOOTNOTE, color = Colors.text2))
}
