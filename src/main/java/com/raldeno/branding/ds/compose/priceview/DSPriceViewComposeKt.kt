/*
 * Renders a list of typed price entries as a Compose price block inside the Raldeno theme, in one
 * of three layouts chosen by the subtype of DSPriceViewState. Each layout walks the same
 * pricingComponentList and sorts entries into rows by DSPriceType, so the on-screen order is set
 * by type, and by list order only among entries of the same type. Rows are drawn by shared
 * helpers: PriceRow for plain text, DrawBadge and PromotionAndSaleRow for badges and reward credit
 * views, and BestPriceRow for text passed through parseTokenString. Every Text here takes its
 * style from getTextStyle, which merges a theme style with the colour and decoration carried by
 * the price type.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.raldeno.branding.ds.compose.priceview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.raldeno.branding.ds.compose.credits.DSRewardCreditState
import com.raldeno.branding.ds.compose.credits.DSRewardCreditViewCompose
import com.raldeno.branding.ds.compose.molecules.badges.DSBadge
import com.raldeno.branding.ds.compose.molecules.badges.DSBadgeState
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC4

/**
 * Sample data covering every price type except FINAL_PRICE, FINAL_PRICE_STRIKE_THROUGH,
 * PDP_FINAL_PRICE_ON_SALE and REWARD_CREDIT_SIMPLE; the BEST_PRICE text wraps part of its wording
 * in double braces, which BestPriceRow hands to parseTokenString.
 */
private val allPriceExamples = listOf(
    DSPriceComponent(
        price = "£1,200000000",
        priceType = DSPriceType.FINAL_PRICE_STRIKE_THROUGH_SALE
    ),
    DSPriceComponent("50% Sale", "-£500", DSPriceType.SALE),
    DSPriceComponent("Payback 10% ", "-£5333", DSPriceType.PROMOTION),
    DSPriceComponent(" 10% ", "-£5333", DSPriceType.PROMOTION),
    DSPriceComponent(price = "£400", priceType = DSPriceType.FINAL_PRICE_ON_SALE),
    DSPriceComponent(price = "20 x £400", priceType = DSPriceType.INSTALLMENTS),
    DSPriceComponent(price = "VAT included", priceType = DSPriceType.TAX_INFO),
    DSPriceComponent(
        badgeDescription = "**10$** Reward Credit",
        priceType = DSPriceType.REWARD_CREDIT_FULL
    ),
    DSPriceComponent(
        price = "Get it for {{72\$}}",
        priceType = DSPriceType.BEST_PRICE
    )
)
/**
 * Sample set led by a plain strike-through price, and the only list here that uses
 * REWARD_CREDIT_SIMPLE, so DrawBadge builds the simple reward credit state for it.
 */
private val strikeThroughPriceExamples = listOf(
    DSPriceComponent(price = "£1,200000", priceType = DSPriceType.FINAL_PRICE_STRIKE_THROUGH),
    DSPriceComponent("50% Sale", "-£500", DSPriceType.SALE),
    DSPriceComponent("Payback ", "-£5333", DSPriceType.PROMOTION),
    DSPriceComponent(price = "£400", priceType = DSPriceType.FINAL_PRICE_ON_SALE),
    DSPriceComponent(price = "VAT included", priceType = DSPriceType.TAX_INFO),
    DSPriceComponent(price = "10x 100", priceType = DSPriceType.INSTALLMENTS),
    DSPriceComponent(
        badgeDescription = "**10$** Reward Credit",
        priceType = DSPriceType.REWARD_CREDIT_SIMPLE
    ),
    DSPriceComponent(price = "You're getting the {{lowest price}}", priceType = DSPriceType.BEST_PRICE)
)
/**
 * Same shape as the strike-through samples, but the sale price uses PDP_FINAL_PRICE_ON_SALE and
 * the reward credit uses the full variant.
 */
private val pdpPriceExamples = listOf(
    DSPriceComponent(price = "£1,200000", priceType = DSPriceType.FINAL_PRICE_STRIKE_THROUGH),
    DSPriceComponent("50% Sale", "-£500", DSPriceType.SALE),
    DSPriceComponent("Payback ", "-£5333", DSPriceType.PROMOTION),
    DSPriceComponent(price = "£400", priceType = DSPriceType.PDP_FINAL_PRICE_ON_SALE),
    DSPriceComponent(price = "VAT included", priceType = DSPriceType.TAX_INFO),
    DSPriceComponent(price = "10x 100", priceType = DSPriceType.INSTALLMENTS),
    DSPriceComponent(badgeDescription = "**10$** Reward Credit", priceType = DSPriceType.REWARD_CREDIT_FULL),
    DSPriceComponent(price = "Get it for {{72\$}}", priceType = DSPriceType.BEST_PRICE)
)
/**
 * Smallest sample, a single FINAL_PRICE entry; in the horizontal layout it yields one text row
 * followed by both alignment placeholders.
 */
private val finalPriceExamples = listOf(
    DSPriceComponent(price = "£1,200", priceType = DSPriceType.FINAL_PRICE),
)
/**
 * Mixes a promotion, a final price and a best-price line, so in the horizontal layout the badge
 * row and best-price row are both real and neither placeholder is drawn.
 */
private val promotionPriceExamples = listOf(
    DSPriceComponent("-20%", "-£10", DSPriceType.PROMOTION),
    DSPriceComponent(price = "£1,200", priceType = DSPriceType.FINAL_PRICE),
    DSPriceComponent(price = "You're getting the {{lowest price}}", priceType = DSPriceType.BEST_PRICE)
)

@Composable
fun DSPriceViewCompose(
    modifier: Modifier = Modifier,
    dsPriceViewState: DSPriceViewState
) {
    // The theme wraps the whole dispatch so that localDSStyle, read later by getTextStyle,
    // resolves to the design-system styles.
    RaldenoComposeTheme {
        // Exactly three subtypes are matched by name; any other DSPriceViewState subtype falls to
        // the else branch and gets the vertical layout aligned to the end edge.
        when (dsPriceViewState) {
            is DSPriceViewState.DSPriceViewAddedToBagHorizontal -> {
                DSPriceViewBagHorizontal(
                    modifier,
                    horizontal = dsPriceViewState
                )
            }

            is DSPriceViewState.DSPriceViewHorizontal -> {
                DSPriceViewHorizontal(
                    modifier,
                    horizontal = dsPriceViewState
                )
            }

            is DSPriceViewState.DSPriceViewVerticalStart -> {
                DSPriceViewVertical(
                    modifier, state = dsPriceViewState,
                    horizontal = Alignment.Start
                )
            }

            else -> {
                DSPriceViewVertical(
                    modifier, state = dsPriceViewState,
                    horizontal = Alignment.End
                )
            }
        }
    }
}

/**
 * Layout for the added-to-bag case: four stacked rows, each built by scanning the full list and
 * keeping only its own types. FINAL_PRICE, TAX_INFO and PDP_FINAL_PRICE_ON_SALE entries match no
 * row here and are not shown.
 */
@Composable
private fun DSPriceViewBagHorizontal(
    modifier: Modifier,
    horizontal: DSPriceViewState.DSPriceViewAddedToBagHorizontal
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // First row holds the strike-through price, the on-sale price and installments side by
        // side, wrapping to new lines with spacingC4 gaps and bottom-aligned.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacingC4),
            verticalArrangement = Arrangement.spacedBy(spacingC4, Alignment.Bottom)
        ) {
            horizontal.pricingComponentList.forEach {
                when (it.priceType) {
                    DSPriceType.FINAL_PRICE_STRIKE_THROUGH,
                    DSPriceType.FINAL_PRICE_ON_SALE,
                    DSPriceType.INSTALLMENTS -> {
                        PriceRow(it)
                    }

                    else -> {
                        // NOTHING FOR NOW
                    }
                }
            }
        }

        // Second row holds only FINAL_PRICE_STRIKE_THROUGH_SALE entries, so that price sits on its
        // own line under the first row.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom
        ) {
            horizontal.pricingComponentList.forEach {
                when (it.priceType) {
                    DSPriceType.FINAL_PRICE_STRIKE_THROUGH_SALE -> {
                        PriceRow(it)
                    }

                    else -> {
                        // NOTHING FOR NOW
                    }
                }
            }
        }

        // This spacer and the one before the best-price row are drawn even when the rows they
        // separate are empty, so the block height does not shrink with missing data.
        Spacer(Modifier.height(spacingC4))

        // Badge row: sale, promotion and both reward credit kinds go through DrawBadge, which
        // draws nothing for an entry whose badgeDescription is null or blank.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacingC4),
            verticalArrangement = Arrangement.spacedBy(spacingC4, Alignment.CenterVertically)
        ) {
            horizontal.pricingComponentList.forEach {
                when (it.priceType) {
                    DSPriceType.SALE,
                    DSPriceType.REWARD_CREDIT_FULL,
                    DSPriceType.REWARD_CREDIT_SIMPLE,
                    DSPriceType.PROMOTION -> {
                        DrawBadge(it)
                    }

                    else -> {
                        // NOTHING FOR NOW
                    }
                }
            }
        }

        Spacer(Modifier.height(spacingC4))

        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom
        ) {
            horizontal.pricingComponentList.forEach {
                when (it.priceType) {
                    DSPriceType.BEST_PRICE -> {
                        BestPriceRow(it)
                    }

                    else -> {
                        // NOTHING FOR NOW
                    }
                }
            }
        }
    }
}

@Composable
private fun DSPriceViewHorizontal(
    modifier: Modifier,
    horizontal: DSPriceViewState.DSPriceViewHorizontal
) {
    // TAX_INFO entries are never drawn in this layout. Missing badge and best-price rows are
    // padded with placeholders so that sibling price views line up.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacingC4),
            verticalArrangement = Arrangement.spacedBy(spacingC4, Alignment.Bottom)
        ) {
            // FINAL_PRICE is drawn in this first row as well as the types the bag layout shows.
            horizontal.pricingComponentList.forEach {
                when (it.priceType) {
                    DSPriceType.FINAL_PRICE_STRIKE_THROUGH,
                    DSPriceType.FINAL_PRICE,
                    DSPriceType.FINAL_PRICE_ON_SALE,
                    DSPriceType.INSTALLMENTS -> {
                        PriceRow(it)
                    }

                    else -> {
                        // NOTHING FOR NOW
                    }
                }
            }
        }

        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom
        ) {
            horizontal.pricingComponentList.forEach {
                when (it.priceType) {
                    DSPriceType.FINAL_PRICE_STRIKE_THROUGH_SALE -> {
                        PriceRow(it)
                    }

                    else -> {
                        // NOTHING FOR NOW
                    }
                }
            }
        }


        // True when any SALE or PROMOTION entry has a non-blank description. The row below draws
        // only SALE and PROMOTION, so reward credit entries neither affect this flag nor are drawn.
        val hasPromotionOrSale = horizontal.pricingComponentList.any {
            when (it.priceType) {
                DSPriceType.SALE,
                DSPriceType.PROMOTION -> it.badgeDescription?.isNotBlank() == true
                else -> false
            }
        }

        if (hasPromotionOrSale) {
            Spacer(Modifier.height(spacingC4))

            FlowRow(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacingC4),
                verticalArrangement = Arrangement.spacedBy(spacingC4, Alignment.CenterVertically)
            ) {
                horizontal.pricingComponentList.forEach {
                    when (it.priceType) {
                        DSPriceType.SALE,
                        DSPriceType.PROMOTION -> {
                            DrawBadge(it)
                        }

                        else -> {
                            // NOTHING FOR NOW
                        }
                    }
                }
            }
        }

        // Best-price lines need both the BEST_PRICE type and a non-blank price; the filter keeps
        // list order, and each kept entry gets a spacer above it.
        val pricingBestPriceComponents = horizontal.pricingComponentList.filter {
            val willShow =
                !it.price.isNullOrBlank() && it.priceType == DSPriceType.BEST_PRICE
            willShow
        }
        // True when no best-price line was kept, which is the case that triggers the empty text
        // placeholder further down.
        val hasAnyBestPriceComponentToShow =
            pricingBestPriceComponents.isEmpty()
        pricingBestPriceComponents.forEach {
            Spacer(Modifier.height(spacingC4))
            BestPriceRow(it)
        }

        // When no sale or promotion badge was drawn, a transparent badge takes its place. It comes
        // after any best-price lines, so in that case the best-price line sits above the
        // placeholder.
        if (!hasPromotionOrSale) {
            Spacer(Modifier.height(spacingC4))
            DSBadge(badgeState = DSBadgeState.Transparent())
        }

        if (hasAnyBestPriceComponentToShow) {
            // in order to still have vertical alignment we need to put a empty thing (text) here
            Spacer(Modifier.height(spacingC4))
            // The empty string styled as BEST_PRICE takes the height of one best-price line.
            // Example: with only a FINAL_PRICE entry, the column shows that price, a transparent
            // badge and this empty line.
            Text(
                modifier = Modifier,
                text = "",
                style = getTextStyle(DSPriceType.BEST_PRICE)
            )
        }
    }
}

/**
 * Vertical layout used for both start and end alignment. Entries with a null or blank price are
 * removed first, so a SALE or PROMOTION entry with a badge but no price is not shown at all.
 */
@Composable
private fun DSPriceViewVertical(
    modifier: Modifier,
    state: DSPriceViewState,
    horizontal: Alignment.Horizontal
) {
    // groupBy keeps the list order inside each group; the blocks below read the groups in a fixed
    // order, and any type they never read, such as the reward credit types, is silently not drawn.
    val groups =
        state.pricingComponentList
            .filter { !it.price.isNullOrBlank() }
            .groupBy { it.priceType }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = horizontal
    ) {
        // The two strike-through groups and the badge groups put their spacer after each item,
        // while tax info and best price put it before, so the column has no trailing gap.
        groups[DSPriceType.FINAL_PRICE_STRIKE_THROUGH]?.forEach {
            PriceRow(it)
            Spacer(Modifier.height(spacingC4))
        }
        groups[DSPriceType.FINAL_PRICE_STRIKE_THROUGH_SALE]?.forEach {
            PriceRow(it)
            Spacer(Modifier.height(spacingC4))
        }

        // Sale entries always come before promotion entries, whatever their order in the input
        // list.
        listOf(
            DSPriceType.SALE,
            DSPriceType.PROMOTION,
        ).forEach { priceType ->
            groups[priceType]?.forEach {
                PromotionAndSaleRow(horizontal, it)
                Spacer(Modifier.height(spacingC4))
            }
        }

        // Final, on-sale and installment prices are stacked with no spacer between them, read in
        // that fixed type order.
        listOf(
            DSPriceType.FINAL_PRICE,
            DSPriceType.FINAL_PRICE_ON_SALE,
            DSPriceType.INSTALLMENTS,
        ).forEach { priceType ->
            groups[priceType]?.forEach {
                PriceRow(it)
            }
        }

        groups[DSPriceType.TAX_INFO]?.forEach {
            Spacer(Modifier.height(spacingC4))
            PriceRow(it)
        }

        groups[DSPriceType.BEST_PRICE]?.forEach {
            Spacer(Modifier.height(spacingC4))
            BestPriceRow(it)
        }
    }
}

/**
 * Draws the badge for one entry, or nothing at all when badgeDescription is null or blank.
 * PROMOTION maps to the dark badge, SALE to the sale badge, and the reward credit types to a
 * reward credit view.
 */
@Composable
fun DrawBadge(it: DSPriceComponent) {
    if (it.badgeDescription?.isNotBlank() == true) {
        when (it.priceType) {
            DSPriceType.PROMOTION -> {
                DSBadge(
                    badgeState = DSBadgeState.Dark.invoke(
                        title = it.badgeDescription
                    )
                )
            }

            // One branch serves both reward credit types; the simple state takes only the message,
            // the full state also needs a click handler, given here as a no-op.
            DSPriceType.REWARD_CREDIT_SIMPLE, DSPriceType.REWARD_CREDIT_FULL -> {
                DSRewardCreditViewCompose(
                    state =
                        if (it.priceType == DSPriceType.REWARD_CREDIT_SIMPLE) {
                            DSRewardCreditState.RewardCreditSimpleState(
                                message = it.badgeDescription
                            )
                        } else {
                            DSRewardCreditState.RewardCreditFullState(
                                message = it.badgeDescription,
                                onClick = {
                                    // DO NOTHING
                                }
                            )
                        }
                )
            }

            DSPriceType.SALE -> {
                DSBadge(
                    badgeState = DSBadgeState.Sale.invoke(
                        title = it.badgeDescription
                    )
                )
            }

            else ->
                DSBadge(
                    badgeState = DSBadgeState.Transparent()
                )
        }
    }
}

/**
 * Plain text row: an optional saleDescription is prefixed to the price, null becoming empty, so
 * "Save " and "£5" render as "Save £5".
 */
@Composable
fun PriceRow(item: DSPriceComponent) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = "${item.saleDescription ?: ""}${item.price}",
            style = getTextStyle(item.priceType)
        )
    }
}


/**
 * Badge first, then the same prefixed text as PriceRow, spaced by spacingC4; when DrawBadge draws
 * nothing the text stands alone at the start of the row.
 */
@Composable
fun PromotionAndSaleRow(
    horizontal: Alignment.Horizontal,
    item: DSPriceComponent
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacingC4),
        verticalArrangement = Arrangement.Center,
    ) {
        DrawBadge(item)

        Text(
            text = "${item.saleDescription ?: ""}${item.price}",
            style = getTextStyle(item.priceType)
        )
    }
}

/**
 * Height is set to the minimum intrinsic height of the content, so the row is only as tall as its
 * text line needs.
 */
@Composable
fun BestPriceRow(item: DSPriceComponent) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Center,
    ) {
        // The raw price string, including its double-brace parts, goes through parseTokenString
        // before display.
        Text(
            text = parseTokenString(item.price),
            style = getTextStyle(item.priceType)
        )
    }
}

/**
 * Reads localDSStyle.current, so it must run inside composition and under the theme set up in
 * DSPriceViewCompose.
 */
@Composable
fun getTextStyle(priceType: DSPriceType): TextStyle {
    // The when has to cover every DSPriceTextStyle value because its result is used, so adding a
    // new value breaks compilation until it is mapped here.
    val originalStyle = when (priceType.textStyle.textStyle) {
        DSPriceTextStyle.BODY -> localDSStyle.current.dsBodyStyle
        DSPriceTextStyle.BODY_BOLD -> localDSStyle.current.dsBodyBoldStyle
        DSPriceTextStyle.FOOTNOTE -> localDSStyle.current.dsFootnoteStyle
        DSPriceTextStyle.TITLE -> localDSStyle.current.dsTitleStyle
    }
    // Only colour and text decoration come from the price type; font, size and weight stay as the
    // chosen theme style defines them.
    return originalStyle.copy(
        color = priceType.textStyle.color,
        textDecoration = priceType.textStyle.textDecoration
    )
}
