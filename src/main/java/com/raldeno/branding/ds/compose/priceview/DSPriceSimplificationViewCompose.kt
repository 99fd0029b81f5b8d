/*
 * Draws simplified price layouts in Compose, in horizontal and vertical forms, each driven by a
 * DSPriceViewState's pricingComponentList. The horizontal form fills two full-width flow rows
 * through the priceRowsContent and promotionRowsContent helpers, then adds best-price lines. The
 * vertical form drops blank prices, groups the rest by DSPriceType and emits the groups in a fixed
 * order, no matter how the input list is ordered. The private row wrappers place one component in
 * a full-width FlowRow. The file-level opt-in is needed because FlowRow belongs to the
 * experimental layout API.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.raldeno.branding.ds.compose.priceview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.spacingC4
import com.raldeno.branding.theme.spacingC6

@Composable
internal fun DSPriceSimplificationViewHorizontal(
    modifier: Modifier = Modifier,
    dsPriceViewState: DSPriceViewState.DSPriceSimplificationViewHorizontal
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacingC4),
            verticalArrangement = Arrangement.Bottom
        ) {
            priceRowsContent(dsPriceViewState)
        }

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom
        ) {
            promotionRowsContent(dsPriceViewState)
        }

        // Only BEST_PRICE components with a non-null, non-blank price get their own line here,
        // each preceded by a spacer.
        val bestPrices = dsPriceViewState.pricingComponentList
            .filter {
                !it.price.isNullOrBlank() && it.priceType == DSPriceType.BEST_PRICE
            }
        val emptyBestPrices = bestPrices.isEmpty()
        bestPrices.forEach {
            Spacer(modifier = Modifier.height(height = spacingC6))
            BestPriceRow(it)
        }

        // With no best price, a spacer and an empty Text in the best-price style are still
        // emitted, so the column keeps space for one best-price line.
        if (emptyBestPrices) {
            Spacer(modifier = Modifier.height(height = spacingC6))
            Text(
                text = "",
                modifier = Modifier,
                style = getTextStyle(DSPriceType.BEST_PRICE)
            )
        }
    }
}

/**
 * Preview with a single best-price component, wrapped in the app theme so spacing and text styles
 * resolve.
 */
@Preview
@Composable
fun DSPriceSimplificationViewHorizontalPreview() {
    RaldenoComposeTheme {
        DSPriceSimplificationViewHorizontal(
            dsPriceViewState = DSPriceViewState.DSPriceSimplificationViewHorizontal(
                pricingComponentList = listOf(
                    DSPriceComponent(
                        price = "€ 1234.00",
                        priceType = DSPriceType.BEST_PRICE
                    )
                )
            )
        )
    }
}

@Composable
internal fun DSPriceSimplificationViewVertical(
    modifier: Modifier = Modifier,
    dsPriceViewState: DSPriceViewState,
    alignment: Alignment.Horizontal
) {
    // groupBy keeps input order within each type, and a type with no entries gives a null lookup,
    // so its ?.forEach draws nothing.
    val groupedComponents = dsPriceViewState.pricingComponentList
        .filter { !it.price.isNullOrBlank() }
        .groupBy { it.priceType }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = alignment
    ) {
        groupedComponents[DSPriceType.FINAL_PRICE_SIMPLIFICATION_STRIKE_THROUGH]?.forEach {
            SimplificationPriceRow(component = it)
        }

        // All SALE rows come before all PROMOTION rows, and both receive the column's alignment.
        listOf(DSPriceType.SALE, DSPriceType.PROMOTION).forEach { type ->
            groupedComponents[type]?.forEach {
                PromotionAndSaleSimplificationRow(alignment, it)
            }
        }

        // The spacer is tied to index 0 and not to content. It is drawn once before these three
        // groups even when none of them has entries, for example when the list holds only a
        // PROMOTION.
        listOf(
            DSPriceType.FINAL_PRICE_SIMPLIFICATION_BOLD,
            DSPriceType.FINAL_PRICE_ON_SALE_SIMPLIFICATION_BOLD,
            DSPriceType.INSTALLMENTS
        ).forEachIndexed { index, type ->
            if (index == 0) {
                Spacer(modifier = Modifier.height(spacingC6))
            }
            groupedComponents[type]?.forEach {
                SimplificationPriceRow(component = it)
            }
        }

        // Tax info is drawn after the final prices and installments, and best prices come last.
        groupedComponents[DSPriceType.TAX_INFO]?.forEach {
            SimplificationPriceRow(component = it)
        }

        groupedComponents[DSPriceType.BEST_PRICE]?.forEach {
            Spacer(modifier = Modifier.height(height = spacingC6))
            BestPriceRow(it)
        }
    }
}

/**
 * Preview that passes a bold final price and a promotion; the promotion is drawn first because of
 * the fixed group order.
 */
@Preview
@Composable
fun DSPriceSimplificationViewVerticalPreview() {
    RaldenoComposeTheme {
        DSPriceSimplificationViewVertical(
            dsPriceViewState = DSPriceViewState.DSPriceSimplificationViewVerticalStart(
                pricingComponentList = listOf(
                    DSPriceComponent(
                        price = "€ 1234.00",
                        priceType = DSPriceType.FINAL_PRICE_SIMPLIFICATION_BOLD
                    ),
                    DSPriceComponent(
                        price = "-PROMO",
                        priceType = DSPriceType.PROMOTION
                    )
                )
            ),
            alignment = Alignment.Start
        )
    }
}

/**
 * Wraps one component's content from priceRowContent in a full-width, vertically centered FlowRow.
 */
@Composable
private fun SimplificationPriceRow(component: DSPriceComponent) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center
    ) {
        priceRowContent(component)
    }
}

/**
 * Like SimplificationPriceRow, but it spaces items by spacingC4 and forwards the horizontal
 * alignment to promotionAndSaleContent.
 */
@Composable
private fun PromotionAndSaleSimplificationRow(
    horizontal: Alignment.Horizontal,
    component: DSPriceComponent
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacingC4),
        verticalArrangement = Arrangement.Center
    ) {
        promotionAndSaleContent(horizontal, component)
    }
}
