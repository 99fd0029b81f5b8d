/*
 * Holds an amount summary's inputs and builds three fixed detail rows from them: shipping fee,
 * discount, and an all-details row that runs the shipping-fee-rules callback. Row text is resolved
 * when the state is constructed, so it follows the locale at that moment.
 */
package com.raldeno.bagslice.models

import androidx.compose.ui.text.AnnotatedString
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.bagslice.R
import com.raldeno.pandakit.utils.localizedAnnotatedString

data class AmountContentUiState(
    val productImages: List<String>,
    val amountItems: List<DetailItem>,
    val totalDefaultCurrencyValue: AnnotatedString?,
    val taxTip: String?,
    val shippingFeeTips: String?,
    val onClickShippingFeeRules: () -> Unit
) {
    /**
     * True when either the total or the tax tip is present, and false only when both are null.
     */
    val hasTotalOrTax = totalDefaultCurrencyValue != null || taxTip != null


    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy's parameters, and
     * copy rebuilds it from the new constructor values.
     */
    val detailItems = buildList {
        // Shipping fee row, falling back to the generic description when no tips are given
        add(
            DetailItem(
                title = TextItem(
                    text = R.string.bag_price_summary_shipping_fee.localizedAnnotatedString(),
                    style = textStyle.defaultStyle(),
                    color = text2
                ),
                subtitle = TextItem(
                    text = AnnotatedString(
                        shippingFeeTips ?: localizedString(R.string.bag_bag_promo_offer_detail_shipping_fee)
                    ),
                    style = textStyle.defaultStyle(),
                    color = text2
                )
            )
        )

        // The discount row uses fixed strings only and never reads any constructor value.
        add(
            DetailItem(
                title = TextItem(
                    text = R.string.bag_bag_promo_offer_detail_discount.localizedAnnotatedString(),
                    style = textStyle.defaultStyle(),
                    color = text2
                ),
                subtitle = TextItem(
                    text = R.string.bag_bag_promo_offer_detail_discount_description.localizedAnnotatedString(),
                    style = textStyle.defaultStyle(),
                    color = text2
                )
            )
        )

        // This row has no title, and its more action is the only place the shipping-fee-rules
        // callback is wired in.
        add(
            DetailItem(
                title = null,
                subtitle = TextItem(
                    text = R.string.bag_bag_promo_offer_detail_all_detail.localizedAnnotatedString(),
                    style = textStyle.defaultStyle(),
                    color = text2
                ),
                more = onClickShippingFeeRules
            )
        )
    }
}
