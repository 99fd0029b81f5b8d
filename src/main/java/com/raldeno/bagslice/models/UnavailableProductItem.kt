/*
 * Turns a bag item that cannot be bought into a row model with product info, optional size text, a
 * resize hint and an unavailability type. Use fromBagItem or create to build it. Both fill every
 * field from the item except isLastWithoutAll.
 */
package com.raldeno.bagslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.bag.Bag
import com.raldeno.appservice.product.Product
import com.raldeno.bagslice.R
import com.raldeno.bagslice.viewmodels.UnavailableType

data class UnavailableProductItem(
    val productItem: ProductItem,
    val sizeDesc: String?,
    val hasAvailableSize: Boolean,
    val changeSizeDesc: String,
    val type: UnavailableType,
    var isLastWithoutAll: Boolean = false,
    val bagItem: Bag.Item,
) : BagItemUIModel(productItem.headerTag, null) {
    /**
     * Alias of isLastWithoutAll; setting either one changes both.
     */
    var showDivider: Boolean
        get() = isLastWithoutAll
        set(value) {
            isLastWithoutAll = value
        }

    companion object {
        fun fromBagItem(item: Bag.Item): UnavailableProductItem = create(item)

        /**
         * isLastWithoutAll keeps its default of false here, so callers must set it or showDivider
         * afterwards.
         */
        fun create(item: Bag.Item): UnavailableProductItem {
            val productInfo = ProductItem.fromBagItem(item, false)

            // Takes only the first SIZE_DESCRIPTION attribute; null attributes or no match leave
            // sizeDesc null, and then sizeDescValue is null too.
            val sizeDesc = item.attributes?.firstOrNull { option ->
                option.type == Product.Variant.Attribute.Type.SIZE_DESCRIPTION
            }?.value

            val sizeDescValue: String? = sizeDesc?.let {
                localizedString(R.string.bag_item_module_size, it)
            }

            val hasAvailableSize = item.hasAvailableSize
            // Hint text asks to reselect the size when another size is available, otherwise it
            // reports that all sizes are out of stock.
            val changeSizeDesc = if (hasAvailableSize) {
                localizedString(R.string.bag_shoppingBagOutOfStockCurrentSizeReselect)
            } else {
                localizedString(R.string.bag_shoppingBagOutOfStockAllSizes)
            }

            // Only an explicit false gives OFFLINE; a null or true isOnline gives OOS.
            val type = if (item.isOnline == false) {
                UnavailableType.OFFLINE
            } else {
                UnavailableType.OOS
            }

            return UnavailableProductItem(
                productInfo,
                sizeDescValue,
                hasAvailableSize,
                changeSizeDesc,
                type,
                bagItem = item
            )
        }
    }
}
