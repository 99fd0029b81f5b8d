/*
 * Holds the order detail row for one merchant order's items: the boutique header model plus one
 * cell model per item, which `create` builds in the order of the items. A boutique info model can
 * also be turned into MerchantInfo, with the country id converted to a string.
 */
package com.raldeno.orderslice.models

import com.raldeno.appservice.order.Order
import com.raldeno.pandakit.utils.MerchantInfo
import java.util.Locale

/** The order detail row of one merchant order's items: their cells and the boutique info above them. */
class OrderDetailItemModel(
    val orderItems: List<Order.Item>,
    val boutiqueInfo: BoutiqueInfoCellModel,
    val itemCells: List<BoutiqueItemCellModel>,
) : OrderDetailUIModel(OrderDetailModelType.ITEM) {

    val items: List<Order.Item> get() = orderItems

    /**
     * Takes the first non-null `merchantOrderId` among the items; the result is empty when the
     * list is empty or no item has one.
     */
    val merchantOrderId: String
        get() = orderItems.firstNotNullOfOrNull { it.merchantOrderId }.orEmpty()

    companion object {
        fun create(items: List<Order.Item>, boutiqueInfo: BoutiqueInfoCellModel, locale: Locale?) =
            OrderDetailItemModel(items, boutiqueInfo, items.map { BoutiqueItemCellModel.fromOrderItem(it, locale) })
    }
}

fun BoutiqueInfoCellModel.getMerchantInfo() = MerchantInfo(
    merchantId = merchantId,
    merchantName = merchantName,
    countryId = countryId?.toString(),
    countryName = countryName,
    isOwnedByTenant = isOwnedByTenant,
)
