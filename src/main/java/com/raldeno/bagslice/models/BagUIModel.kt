/*
 * Derives per-item prices from a bag item's nullable price and discount data, and turns a summary
 * into the amount-detail state. Missing price or discount values fall back to 0.0, so the
 * arithmetic never has to deal with null. amountDetailData reads the summary, builds optional
 * exchange and tax texts, and joins a promotion row with a grand-total row.
 */
package com.raldeno.bagslice.models

import androidx.compose.ui.text.AnnotatedString
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.bag.Bag
import com.raldeno.bagslice.R
import com.raldeno.pandakit.uimodel.getExtraSmallImage
import com.raldeno.pandakit.utils.annotatedString
import com.raldeno.pandakit.utils.localizedAnnotatedString
import com.raldeno.pandakit.utils.toPriceString
import com.raldeno.pandakit.utils.isAllTaxIncluded

fun getImage(item: Bag.Item): String {
    return item.images.getExtraSmallImage()
}

fun Bag.Item.getOriginPrice(): Double {
    return price?.originalPrice ?: 0.0
}

fun Bag.Item.getMkdPrice(): Double {
    return price?.markdownPrice ?: 0.0
}

fun Bag.Item.getDiscountPrice(): Double {
    return discount?.amount ?: 0.0
}

fun Bag.Item.getDiscountPricePerUnit(): Double {
    val divisor = quantity
    // Spreads the line discount across units, treating a quantity of 0 or less as 1: discount 6.0
    // with quantity 3 gives 2.0, and with quantity 0 gives 6.0.
    val pricePerUnit = getDiscountPrice() / divisor.coerceAtLeast(1)
    return pricePerUnit
}

fun Bag.Item.getPriceInclTaxes(): Double {
    return price?.priceInclTaxes ?: 0.0
}

fun Bag.Item.getFinalPrice(): Double {
    // Tax-inclusive unit price times quantity minus the line discount, floored at zero: 10.0 × 2 −
    // 25.0 gives 0.0 rather than −5.0.
    return (getPriceInclTaxes() * quantity - getDiscountPrice()).coerceAtLeast(0.0)
}

/**
 * Gathers each item's nullable price and lets isAllTaxIncluded judge the list as a whole.
 */
fun List<Bag.Item>.isPriceIncludeTax(): Boolean {
    val priceList = map { it.price }
    return priceList.isAllTaxIncluded()
}

/**
 * The amount detail of [summary]: the promotion and grand total rows; AmountContentUiState adds
 * the shipping rows itself.
 */
fun amountDetailData(summary: SummaryUIModel, onClickShippingFeeRules: () -> Unit): AmountContentUiState = with(summary) {
    // Without an exchange estimate this stays null, so no default-currency total is shown.
    val exchange = exchangeEstimation?.let {
        localizedString(R.string.bag_checkout_currency_exchange_estimation, it)
            .annotatedString(it)
    }
    val taxIncluded =
        if (isTaxIncluded) {
            localizedString(R.string.bag_bag_promo_offer_detail_tax_included)
        } else null

    AmountContentUiState(
        productImages = items.map(::getImage),
        amountItems = buildPromotionItems(promotionPrice) + buildBottomItems(grandTotalValue),
        totalDefaultCurrencyValue = exchange,
        taxTip = taxIncluded,
        shippingFeeTips = shippingPolicy,
        onClickShippingFeeRules = onClickShippingFeeRules
    )
}

/**
 * Shows the promotion amount with a leading minus, so 5.0 is shown as the minus sign followed by
 * the formatted 5.0.
 */
private fun buildPromotionItems(promotionPrice: Double): List<DetailItem> = listOf(
    DetailItem(
        title = TextItem(text = R.string.bag_summary_item_promotion.localizedAnnotatedString(), style = TextStyle.S),
        subtitle = TextItem(text = AnnotatedString("-${promotionPrice.toPriceString()}"), style = LatinStyle.M)
    )
)

/**
 * Yields exactly one row: the grand total, with its amount in bold Latin style.
 */
private fun buildBottomItems(grandTotal: Double): List<DetailItem> {
    return mutableListOf<DetailItem>().apply {
        add(
            DetailItem(
                title = TextItem(
                    text = R.string.bag_bag_discount_detail_item3_title.localizedAnnotatedString(),
                    style = TextStyle.M
                ),
                subtitle = TextItem(
                    text = AnnotatedString(grandTotal.toPriceString()),
                    style = LatinStyle.M_Bold
                )
            )
        )
    }
}
