package com.raldeno.wishlistslice.models

import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.numberFormat
import java.text.NumberFormat

/**
 * Builds a new formatter on every call from the locale returned by LocaleUtil.d().
 */
internal fun getFormatter(): NumberFormat = LocaleUtil.locale.numberFormat()

/** The rows of one wish list page, in the order shown. */
class WishListModel(val items: List<WishListItemModel>) {
    /**
     * One wish list row; prices are already formatted, and [originalPrice] is set only for
     * discounted items.
     */
    data class WishListItemModel(
        val productId: String,
        val brandName: String?,
        val productName: String?,
        val productTag: String?,
        val isOneLeftStock: Boolean,
        val price: String,
        val originalPrice: String?,
        val priceDiscountText: String?,
        val noticeText: String?,
        val thumbnailUrl: String?,
        val isSelected: Boolean = false,
    )
}
