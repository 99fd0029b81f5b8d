/*
 * Decides whether a merchant's part of an order gets a cancel section; it returns a model carrying
 * the pre-order flag of the first product, or null when cancelling is not offered.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.CancelProductExpandableUIModel
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.sdk.models.order.OrderItemDTO

class CancelOrderUIMapper {

    operator fun invoke(
        merchant: MerchantOrderModel,
        startStatus: OrderItemDTO.OrderStatus
    ): CancelProductExpandableUIModel? {
        // Only the first key of the products map is inspected, so a merchant with no products
        // always yields null.
        val dto = merchant
            .products.keys
            .firstOrNull()

        // Cancelling is only offered while the order is at the first visual status
        val shouldDisplayCancel = dto?.let {
            OrderUtils.getVisualOrderStatus(
                startStatus,
                merchant.isClickAndCollect,
                false
            ).statusPosition == 0
        } ?: false

        // The pre-order flag comes from that single first product, even if the merchant has
        // several.
        return if (dto != null && shouldDisplayCancel) {
            CancelProductExpandableUIModel(dto.isPreOrder)
        } else null
    }
}
