/*
 * Builds the row model for one available bag product from a Bag.Item and derives the texts, colors
 * and flags the row shows. fromBagItem copies the item's fields and picks its image, price, stock
 * and label, and getters such as price, originalPrice and isEnableAdd compute from those fields on
 * each read. needScroll and discountedPrice live in the class body, so equals, hashCode and copy
 * ignore them, and a copy starts with needScroll false and discountedPrice null.
 */
package com.raldeno.bagslice.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appservice.bag.Bag
import com.raldeno.appservice.models.SizeVariant
import com.raldeno.appservice.product.Product
import com.raldeno.bagslice.R
import com.raldeno.pandakit.utils.toPriceString

/** An available product row of the bag; [isSelected] and [discountedPrice] change in place. */
data class ProductItem(
    val id: String,
    val productId: String?,
    val merchantId: String?,
    val brandName: String?,
    val productName: String?,
    val imageUrl: String?,
    val quantity: Int,
    val sizeVariant: SizeVariant?,
    val isAvailable: Boolean?,
    val unitPrice: Double,
    val unitOriginalPrice: Double?,
    val stockLeft: Int?,
    val promoLabel: String?,
    var isSelected: Boolean = false,
    val dragonLabel: Product.DragonLabel? = null,
    val nonReturnableText: String? = null,
    val categoryCode: String? = null,
    val headerTag: String? = null,
) : BagItemUIModel(headerTag, null) {

    /** Set when the row should be scrolled to once it is shown. */
    val needScroll: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set from outside; when non-null, displayPrice shows it in place of price.
     */
    var discountedPrice: String? = null

    val sizeInfo: String get() = id
    val productIdText: String get() = productId.orEmpty()
    val setId: String? get() = productId
    val sizeText: String? get() = sizeVariant?.let { localizedString(R.string.bag_item_module_size, it.sizeDescription) }
    /**
     * Hidden both when there is no size variant and when the variant is one size.
     */
    val isSizeVisible: Boolean get() = sizeVariant != null && !sizeVariant.isOneSize
    val isPromoVisible: Boolean get() = !promoLabel.isNullOrBlank()
    val promoMessage: Product.DragonLabel.ContextualMessage? get() = dragonLabel?.contextualMessages?.firstOrNull()
    val isDragonLabelVisible: Boolean get() = dragonLabel != null
    val isOneLeft: Boolean get() = stockLeft == 1
    val price: String get() = unitPrice.toPriceString(fractionDigits = FractionDigits.ZERO)
    /**
     * Shown only when strictly above unitPrice: 120 against 100 gives a struck price, while 100,
     * 90 or null gives null.
     */
    val originalPrice: String? get() = unitOriginalPrice?.takeIf { it > unitPrice }?.toPriceString(fractionDigits = FractionDigits.ZERO)
    val priceColor: Int get() = if (originalPrice != null) R.color.text_red else R.color.text1
    val dropDownText: String? get() = quantity.toString()
    val isChecked: Boolean get() = isSelected
    val itemId: String get() = id
    val productIdStr: String get() = productIdText
    val curSizeVariant: SizeVariant? get() = sizeVariant
    val showSizeBtn: Boolean get() = isSizeVisible
    val promotionLabels: List<String> get() = listOfNotNull(promoLabel?.takeIf { it.isNotBlank() })
    val displayTag: String? get() = dragonLabel?.text?.takeIf { it.isNotBlank() }
    val strikeThruPrice: String? get() = originalPrice
    val displayPrice: String get() = discountedPrice ?: price
    val displayPriceColor: Int get() = priceColor
    /**
     * Null stock puts no limit on adding; quantity 2 with stockLeft 3 allows adding, while 3 with
     * 3 does not.
     */
    val isEnableAdd: Boolean get() = stockLeft == null || quantity < stockLeft
    /**
     * Reducing stops at a quantity of 1.
     */
    val isEnableReduce: Boolean get() = quantity > 1

    companion object {
        /**
         * The image is the one with the lowest order, with unordered images last, and a missing
         * price gives 0.0. stockLeft comes from the sizeQuantities entry whose size id equals the
         * item's, which also matches two null ids. needScroll is set after construction because it
         * is not a constructor parameter.
         */
        fun fromBagItem(item: Bag.Item, isSelected: Boolean, needScroll: Boolean = false): ProductItem = ProductItem(
            id = item.id,
            productId = item.productId,
            merchantId = item.merchantId,
            brandName = item.brandName,
            productName = item.productName,
            imageUrl = item.images?.minByOrNull { it.order ?: Int.MAX_VALUE }?.url,
            quantity = item.quantity,
            sizeVariant = item.sizeVariant,
            isAvailable = item.isAvailable,
            unitPrice = item.price?.value ?: 0.0,
            unitOriginalPrice = item.price?.originalPrice,
            stockLeft = item.sizeQuantities?.firstOrNull { it.sizeVariant?.sizeId == item.sizeVariant?.sizeId }?.quantity,
            promoLabel = item.labels?.firstOrNull { !it.name.isNullOrBlank() }?.name,
            isSelected = isSelected,
        ).also { it.needScroll.value = needScroll }
    }
}
