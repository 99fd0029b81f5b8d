/*
 * Converts a SizeSelectParameter into the flat values a size-select screen shows. The factory
 * picks one variant, either the matched size or the default, and reads its price, color and promo
 * code. List-wide values such as scale description and the one-left state come from the whole size
 * list. Other fields are copied straight from the parameters.
 */
package com.raldeno.productslice.model

import androidx.annotation.ColorRes
import com.raldeno.pandakit.navigations.SizeSelectNotice
import com.raldeno.pandakit.navigations.SizeSelectParameter
import com.raldeno.pandakit.uimodel.BottomButtonsStyle
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.productslice.R

data class SizeSelectUIModel(
    val displayPrice: String?,
    @ColorRes
    val displayPriceColor: Int,
    val strikeThruPrice: String?,
    val scaleDescription: String?,
    val displayTag: String?,
    val selectedPromotion: String?,
    val isOneLeft: Boolean,
    val coverUrl: String?,
    val sizeGuideTextRes: Int,
    val sizePriceVariants: List<MerchantSizeVariant>,
    val buttonStyle: BottomButtonsStyle,
    val noticeBarInfo: SizeSelectNotice?
) {
    /**
     * Equal price strings, including both null, mean there is no discount.
     */
    val hasDiscount: Boolean
        get() = strikeThruPrice != displayPrice
    companion object {
        fun fromParameters(
            params: SizeSelectParameter,
            selectedSizeDescription: String?
        ): SizeSelectUIModel {
            val sizeList = params.sizeVariants
            val defaultSize = params.defaultVariant

            // A size matches by its description or by the fixed scale "17" / size "14" pair
            val matchSize = sizeList.firstOrNull {
                // The first variant in list order that passes either test wins. The scale/size
                // pair can therefore match even when the descriptions differ.
                selectedSizeDescription == it.sizeVariant.sizeDescription
                        || it.sizeVariant.scaleId == "17" && it.sizeVariant.sizeId == "14"
            }
            // When no size matches, the default variant supplies the price. If both are null, the
            // price is null and the color falls back to text1.
            val displayPrice = (matchSize ?: defaultSize)?.displayPrice
            val displayPriceColor = (matchSize ?: defaultSize)?.displayPriceColor ?: R.color.text1
            val strikeThroughPrice = (matchSize ?: defaultSize)?.strikeThruPrice

            // The scale description comes from the first listed size, not the matched one. It is
            // null for an empty list.
            val txtPrice = sizeList.firstOrNull()?.sizeVariant?.scaleDescription
            // This value is passed positionally into displayTag, while the promo code below fills
            // selectedPromotion.
            val languageFlag = params.displayTag
            // Takes the first promo code whose code is non-null.
            val displayTag = (matchSize ?: defaultSize)?.promoCodes?.firstOrNull { it.code != null }?.code

            // Without a matched size, it is one left only when every size is one left
            val isOneLeft = when {
                matchSize != null -> matchSize.isOneLeft
                // For example, sizes [one left, one left] give true, [one left, plenty] give
                // false, and an empty list gives false.
                sizeList.isNotEmpty() -> sizeList.firstOrNull { !it.isOneLeft } == null
                else -> false
            }
            val coverUrl = params.coverUrl

            val sizeGuideTextRes =
                if (params.showMeasurements) R.string.product_pdp_viewMeasurements else R.string.product_pdp_viewSizeGuide

            val buttonStyle = params.buttonStyle
            val noticeBarInfo = params.noticeBarInfo
            // The arguments are positional, so their order must follow the constructor's parameter
            // order exactly.
            return SizeSelectUIModel(
                displayPrice,
                displayPriceColor,
                strikeThroughPrice,
                txtPrice,
                languageFlag,
                displayTag,
                isOneLeft,
                coverUrl,
                sizeGuideTextRes,
                sizeList,
                buttonStyle,
                noticeBarInfo
            )
        }
    }
}
