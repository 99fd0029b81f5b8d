/*
 * Formats and draws product prices in Compose. getPriceInfoData turns a ProductPrice into
 * formatted strings, and PriceInfo renders them in a column, with the original price struck
 * through above the price paid. PriceTextStyle supplies fonts and colours, while LocalColours
 * offers a separate colour pair through composition.
 */
package com.raldeno.farfetchshop.features.bag

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.raldeno.branding.theme.Colors
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.farfetchshop.extensions.getFormattedPrice

/** Colours a price is drawn with: [primary] for the price paid, [warning] for the price it replaces. */
class PriceColours(val primary: Color, val warning: Color)

/**
 * As a static local, a new provided value recomposes the whole provided subtree rather than only
 * its readers. The default pairs text1 with sale1.
 */
val LocalColours = staticCompositionLocalOf { PriceColours(primary = Colors.text1, warning = Colors.sale1) }

/** Formatted price paid and, when discounted, the price before the discount. */
data class PriceInfoData(val mainPrice: String, val originalPrice: String? = null)

/**
 * originalPrice is set only when the pre-promotion price is strictly higher. For example, 120.0
 * against 90.0 gives both strings, while equal prices give null and a single line.
 */
fun ProductPrice.getPriceInfoData() = PriceInfoData(
    mainPrice = priceInclTaxes.getFormattedPrice(),
    originalPrice = priceWithoutPromotion.takeIf { it > priceInclTaxes }?.getFormattedPrice(),
)

data class PriceTextStyle(
    val mainPriceFontWeight: FontWeight,
    val mainPriceFontSize: TextUnit,
    val mainPriceColor: Color,
    val originalPriceFontWeight: FontWeight,
    val originalPriceFontSize: TextUnit,
    val originalPriceColor: Color,
) {
    companion object {
        /**
         * Both lines default to normal weight at 14 sp, so only colour tells the main price
         * (text1) from the original (text2).
         */
        val Default = PriceTextStyle(FontWeight.Normal, 14.sp, Colors.text1, FontWeight.Normal, 14.sp, Colors.text2)
    }
}

/** The price paid, preceded by the struck-through original price when there is a discount. */
@Composable
fun PriceInfo(
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal = Alignment.Start,
    priceInfoData: PriceInfoData?,
    priceTextStyle: PriceTextStyle = PriceTextStyle.Default,
) {
    // Null data draws nothing, not even an empty column.
    if (priceInfoData == null) return
    Column(modifier = modifier, horizontalAlignment = alignment) {
        priceInfoData.originalPrice?.let {
            Text(
                text = it,
                color = priceTextStyle.originalPriceColor,
                fontSize = priceTextStyle.originalPriceFontSize,
                fontWeight = priceTextStyle.originalPriceFontWeight,
                textDecoration = TextDecoration.LineThrough,
            )
        }
        // The price paid is always drawn, and it comes last, below any original price.
        Text(
            text = priceInfoData.mainPrice,
            color = priceTextStyle.mainPriceColor,
            fontSize = priceTextStyle.mainPriceFontSize,
            fontWeight = priceTextStyle.mainPriceFontWeight,
        )
    }
}
