/*
 * Decides whether a merchant's order shows a pre-order panel and, if so, supplies its formatted
 * expected date. It returns a model only when a pre-order item exists, the start status is
 * CREATED, CHECKING_STOCK or PROCESSING_PAYMENT, and that item's pre-order status is
 * WAITING_FULFILLMENT. In every other case it returns null.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.PreOrderExpandableUIModel
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.sdk.models.order.OrderItemDTO
import com.raldeno.sdk.models.order.PreOrderInfoDTO

class PreOrderUIMapper(
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!
) {
    operator fun invoke(
        merchant: MerchantOrderModel,
        startStatus: OrderItemDTO.OrderStatus
    ): PreOrderExpandableUIModel? {
        // Only the first pre-order item in key order is considered, so the dates of any other
        // pre-order items are ignored.
        val itemFound = merchant.products.keys.firstOrNull { it.isPreOrder }
        val isValidPreOrderStatus =
            startStatus == OrderItemDTO.OrderStatus.CREATED ||
                    startStatus == OrderItemDTO.OrderStatus.CHECKING_STOCK ||
                    startStatus == OrderItemDTO.OrderStatus.PROCESSING_PAYMENT

        return if (
            itemFound != null &&
            isValidPreOrderStatus &&
            itemFound.preOrder?.status == PreOrderInfoDTO.PreOrderStatus.WAITING_FULFILLMENT
        ) {
            val formattedDate = OrderUtils.getPreOrderDateFormatted(
                itemFound.preOrder!!.expectedFulfillmentDate,
                localizationRepository
            )
            // If the date formatter returns null, the `!!` throws instead of producing a null
            // result.
            PreOrderExpandableUIModel(formattedDate!!)
        } else {
            null
        }
    }
}
