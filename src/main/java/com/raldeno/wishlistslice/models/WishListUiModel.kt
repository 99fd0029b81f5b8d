/*
 * Turns a wish list service item into a display model that carries stock state, a sale flag, size
 * text and price labels. toUiModel builds the model, then sets some of its mutable fields
 * afterwards. The getters activeLabel, resolvedLabel, labelColor and sizeText recompute from those
 * fields on every read, so later assignments show up without rebuilding the model.
 */
package com.raldeno.wishlistslice.models

import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appservice.models.SizeVariant
import com.raldeno.appservice.wishlist.WishList
import com.raldeno.pandakit.utils.ProductUtil
import com.raldeno.wishlistslice.R

data class WishListUiModel(
    val itemId: String,
    val productId: String,
    val merchantId: String?,
    val brandName: String?,
    val status: String?,
    val isOutOfStock: Boolean,
    val productTag: String?,
    val isOneLeftStock: Boolean,
    val thumbnailUrl: String,
    val noticeText: String?,
    val isSale: Boolean,
    val iconColor: Int = R.color.fill4.colorInt(),
    val availableSizes: List<String>?
) {
    /**
     * These are mutable so they can be set after construction; toUiModel sets only defaultLabel,
     * fallbackLabel and fallbackSize.
     */
    var defaultLabel: String? = null
    var customLabel: String? = null
    var label: String? = null
    var fallbackLabel: String? = null
    var fallbackSize: String? = null
    var sizeVariant: SizeVariant? = null
    /**
     * A sizeVariant assigned later takes priority; otherwise the text computed when the model was
     * built is used.
     */
    val sizeText: String?
        get() = sizeVariant?.let { sizeLabel(it) } ?: fallbackSize

    // Builds the size text for a variant, marking sizes that are not in the available list as out of stock.
    private fun sizeLabel(sizeVariant: SizeVariant): String {
        // One-size variants return here, before the availability check.
        return if (sizeVariant.isOneSize) {
            R.string.pandakit_onesize_onProductcard.localizedString()
        } else if (availableSizes?.contains(sizeVariant.sizeId) == true) {
            R.string.pandakit_item_module_size.localizedString(
                if (sizeVariant.isOneSize && sizeVariant.scaleDescription != null) sizeVariant.scaleDescription else sizeVariant.sizeDescription
            )
        } else {
            // A null availableSizes also ends up here, because the check above requires an
            // explicit true.
            R.string.pandakit_size_nostock_onProductcard.localizedString(sizeVariant.sizeDescription)
        }
    }

    val activeLabel: String?
        get() = when (label) {
            null -> fallbackLabel
            resolvedLabel -> null
            else -> label
        }
    val resolvedLabel: String?
        get() = customLabel ?: defaultLabel
    /**
     * Red is used whenever an extra label is shown.
     */
    val labelColor: Int
        get() = if (activeLabel.isNullOrEmpty()) R.color.text1.colorInt() else R.color.text_red.colorInt()

    companion object {
        fun toUiModel(item: WishList.Item): WishListUiModel {
            val displayLabel = ProductUtil.displayLabel(item.labels, item.merchantId)
            // The one-left label is found by comparing localized text, then turned into a flag
            // rather than a tag.
            val isOneLeftStock = displayLabel == R.string.pandakit_one_left_stock.localizedString()
            val finalDisplayLabel = if (isOneLeftStock) null else displayLabel
            val isOutOfStock = item.quantity == 0
            val price = item.price ?: 0.0
            // With price 80 and discount 20 this gives 100, so isSale is true; a null price gives
            // 0.0 whatever the discount.
            val originalPrice = item.price?.plus(item.priceDiscount ?: 0.0) ?: 0.0
            val uiModel = WishListUiModel(
                item.id,
                item.productId,
                item.merchantId,
                item.brandName,
                item.status,
                isOutOfStock,
                finalDisplayLabel,
                isOneLeftStock,
                item.imageUrl.orEmpty(),
                if (isOutOfStock) R.string.pandakit_product_out_of_stock.localizedString() else null,
                originalPrice > price,
                availableSizes = item.availableSizes
            )
            // On a fresh model customLabel and label are still null, so these branches fall
            // through to the formatted prices.
            uiModel.defaultLabel = when {
                isOutOfStock -> null
                uiModel.customLabel.isNullOrEmpty().not() -> uiModel.customLabel
                price != 0.0 -> getFormatter().formatToString(price, FractionDigits.ZERO)
                else -> null
            }
            val label = when {
                isOutOfStock -> null
                uiModel.label.isNullOrEmpty().not() -> uiModel.label
                originalPrice != 0.0 -> getFormatter().formatToString(originalPrice, FractionDigits.ZERO)
                else -> null
            }
            // With price 80 and original 100, this stores "100"; without a discount both labels
            // are "80", so it stays null.
            uiModel.fallbackLabel = if (label == null || label == uiModel.resolvedLabel) null else label
            val sizeVariant = item.sizeVariant
            uiModel.fallbackSize = sizeVariant?.let { uiModel.sizeLabel(it) }
            return uiModel
        }
    }
}
