/*
 * Holds the state of the product card row bound to the product card layout, derived from a product
 * plus the currently chosen size variant. createFromProduct fills every field in one pass. It
 * falls back to empty text or a default color when product or variant data is missing. The
 * moreStyles and billboard fields stay mutable and start empty. The instance methods then answer
 * display questions for the view from the stored price, tax and style fields alone.
 */
package com.raldeno.productslice.model

import androidx.annotation.ColorRes
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.utils.ProductUtil
import com.raldeno.pandakit.utils.isPreOrderItem
import com.raldeno.pandakit.utils.TaxType
import com.raldeno.productslice.ProductSlice
import com.raldeno.productslice.R
import org.joda.time.DateTime

data class ProductCardUiModel(
    val productId: String,
    val brandName: String,
    val productName: String,
    val curSizeDescription: String,
    val promotionLabels: List<PromoCode>?,
    val label: String?,
    val displayPrice: String?,
    @ColorRes val displayPriceColorRes: Int,
    val strikeThruPrice: String?,
    val shouldShowSizeSelector: Boolean,
    var moreStyles: List<ProductItemUiModel>,
    var billboardTitle: CharSequence = "",
    var billboardLink: String = "",
    val queryGender: GenderType,
    val isPreOrderItem: Boolean,
    val fulfillmentDate: DateTime?,
    val installmentInfo: Pair<String, String>?,
    val tipUiModel: IncentiveTip? = null,
    val taxType: TaxType? = null
) : PDPUiModel(PDPUiElement.PRODUCT_CARD, R.layout.list_item_product_card) {

    fun hasMoreStyles(): Boolean {
        return moreStyles.isNotEmpty()
    }

    /**
     * Compares the formatted strings as plain text, so identical price strings mean no discount.
     */
    fun isPriceDiscounted(): Boolean {
        return strikeThruPrice != displayPrice
    }

    /**
     * A DAP tax type hides pricing outright; otherwise one non-blank price, current or
     * struck-through, is enough.
     */
    fun isPriceAvailable(): Boolean {
        return if (taxType == TaxType.DAP) {
            false
        } else {
            !displayPrice.isNullOrBlank() || !strikeThruPrice.isNullOrBlank()
        }
    }

    companion object {
        fun createFromProduct(
            product: Product,
            curVariant: MerchantSizeVariant?,
            isInitialVariant: Boolean,
            variantsCount: Int,
            installmentInfo: Pair<String, String>?,
            spendLevel: SpendLevel?
        ): ProductCardUiModel {
            // The size text differs by case: the initial variant shows the total size count, e.g.
            // 5 sizes, while a chosen variant shows its own size description, or empty text when
            // it has none. For the size selector, an isAvailable of null counts as available, and
            // only an explicit false hides it.
            return ProductCardUiModel(
                productId = product.id,
                brandName = product.brandName ?: "",
                productName = product.name ?: "",
                curSizeDescription = if (isInitialVariant) {
                    localizedString(R.string.product_incentive_description_size, variantsCount)
                } else {
                    localizedString(
                        R.string.product_incentive_title_size_selected,
                        curVariant?.sizeVariant?.sizeDescription ?: ""
                    )
                },
                promotionLabels = curVariant?.promotionLabels,
                label = ProductUtil.displayLabel(product.labels),
                displayPrice = curVariant?.displayPrice,
                displayPriceColorRes = curVariant?.displayPriceColorRes ?: R.color.text1,
                strikeThruPrice = curVariant?.strikeThruPrice,
                shouldShowSizeSelector = isSelectableVariant(curVariant, variantsCount) && !isOutOfStock(product) && product.isAvailable != false,
                moreStyles = emptyList(),
                queryGender = ProductSlice.getQueryGender(product),
                isPreOrderItem = product.isPreOrderItem,
                fulfillmentDate = product.fulfillmentDate,
                installmentInfo = installmentInfo,
                tipUiModel = generateIncentiveTip(product, spendLevel, curVariant?.price),
                taxType = curVariant?.taxType
            )
        }

        /**
         * With a variant, the size is selectable unless it carries the hard-coded scale and size
         * ids. Without one, it is selectable only when more than one variant exists: a null
         * variant with a count of 3 gives true, and with a count of 1 gives false.
         */
        fun isSelectableVariant(curVariant: MerchantSizeVariant?, variantsCount: Int): Boolean {
            val variant = curVariant?.sizeVariant
            val isOneSizeVariant = variant?.scaleId == "17" && variant.sizeId == "14"
            return ((curVariant != null && variant != null) && !isOneSizeVariant) || (curVariant == null && variantsCount > 1)
        }
    }

}
