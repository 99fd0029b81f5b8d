/*
 * Builds the display model for one order row from an OrderSummary. The factory copies the id and
 * item count, formats the creation date in the natural-date-with-year pattern, and turns each
 * summary item into a ProductItem. It also formats the total using the locale of a cached
 * currency. priceVisibility is the only mutable field.
 */
package com.raldeno.orderslice.models

import android.view.View
import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.DatePattern
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appkit.utils.numberFormat
import com.raldeno.appservice.order.OrderSummary
import com.raldeno.orderslice.R
import com.raldeno.pandakit.utils.isAllTaxIncluded

data class OrderItem(
    val createDate: String?,
    val orderId: String,
    val products: List<ProductItem>,
    val productCount: Int,
    val totalPrice: String,
    val priceTag: String? = null,
    var priceVisibility: Int = View.VISIBLE,
    val notice: String?,
    val showMoreAction: Boolean = false,
) {
    companion object {
        fun fromOrderSummary(orderSummary: OrderSummary): OrderItem {
            val items = orderSummary.items

            // The customs label is set only when isAllTaxIncluded on the item prices returns true;
            // null items give null here, so there is no tag.
            val priceTag =
                if (items?.map { it.price }?.isAllTaxIncluded() == true) {
                    localizedString(resId = R.string.order_order_list_order_customs)
                } else {
                    null
                }

            // Computed once and passed to every ProductItem; it is an empty string when the order
            // has no address.
            val address = orderSummary.address?.let { getAddress(it) }.orEmpty()

            return OrderItem(
                createDate = orderSummary.createdDate?.toString(DatePattern.NATURAL_DATE_WITH_YEAR.value),
                orderId = orderSummary.id,
                products = mutableListOf<ProductItem>().apply {
                    // Null items produce an empty product list rather than a null list.
                    addAll(items?.map {
                        ProductItem.fromOrderItem(it, address)
                    }.orEmpty())
                },
                productCount = orderSummary.itemCount,
                // Formats the total with the locale of the cached currency matching the order's currency.
                totalPrice = MemoryCache.currencyList?.firstOrNull {
                    // If no cached currency matches, or it has no culture code, totalPrice becomes
                    // an empty string; a null total is formatted as 0.
                    it.currency.code == orderSummary.currencyCode
                }?.currency?.cultureCode?.let { cultureCode ->
                    LocaleUtil.fromCultureCode(cultureCode)
                }?.let { locale ->
                    locale.numberFormat()
                }?.formatToString(orderSummary.totalPrice ?: 0).orEmpty(),
                priceTag = priceTag,
                notice = orderSummary.address?.notice,
                showMoreAction = orderSummary.hasMoreActions == true
            )
        }
    }
}
