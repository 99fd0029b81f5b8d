package com.raldeno.orderslice.models

import androidx.compose.runtime.State
import com.raldeno.appkit.utils.DatePattern
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appkit.utils.numberFormat
import com.raldeno.appservice.order.Order
import java.util.Locale

/**
 * The header of the order detail page: date, number and the price breakdown, amounts formatted with
 * the order currency's locale (empty without one). Zero promo discount or credit hide their rows.
 * [title], [itemCount] and [statusText] describe the order on the live chat card.
 */
data class OrderDetailHeaderModel(
    val date: String?,
    val orderNumber: String,
    val subtotal: String,
    val shippingFee: String,
    val promoCode: String?,
    val promoDiscount: String?,
    val credit: String?,
    val cancelledItemCount: Int,
    val total: String,
    val isLoading: State<Boolean>,
    val title: String? = null,
    val itemCount: Int = 0,
    val statusText: String? = null,
) : OrderDetailUIModel(OrderDetailModelType.HEADER) {

    companion object {
        fun create(order: Order, locale: Locale?, isLoading: State<Boolean>): OrderDetailHeaderModel {
            val format = locale?.numberFormat()
            fun price(value: Double) = format?.formatToString(value).orEmpty()
            return OrderDetailHeaderModel(
                date = order.createdDate?.toString(DatePattern.NATURAL_DATE_WITH_YEAR.value),
                orderNumber = order.checkoutOrderId ?: order.id,
                subtotal = price(order.subTotalAmount),
                shippingFee = price(order.totalShippingFee),
                promoCode = order.promocode,
                promoDiscount = order.totalDiscount.takeIf { it != 0.0 }?.let(::price),
                credit = order.credit.takeIf { it != 0.0 }?.let(::price),
                cancelledItemCount = order.items.orEmpty().count { it.status == Order.Item.Status.ORDER_CANCELED },
                total = price(order.grandTotal),
                isLoading = isLoading,
                title = order.items?.firstOrNull()?.brandName,
                itemCount = order.items.orEmpty().size,
                statusText = order.items?.firstOrNull()?.statusName,
            )
        }
    }
}
