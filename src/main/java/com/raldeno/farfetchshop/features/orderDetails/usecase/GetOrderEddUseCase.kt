/*
 * Builds the delivery label for one merchant's group of items, or returns an empty string when no
 * label applies. The status comes from the first product key only, and tracking comes from the
 * first tracking entry only. Returned and cancelled groups get no label. Delivered groups need a
 * tracking delivery date. Every label also needs a shipping service or pre-order info.
 */
package com.raldeno.farfetchshop.features.orderDetails.usecase

import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel
import com.raldeno.farfetchshop.utils.OrderTrackingUtils
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.sdk.models.order.OrderItemDTO
import com.raldeno.sdk.models.order.PreOrderInfoDTO
import com.raldeno.sdk.models.order.trackings.OrderTrackingDetailsDTO
import com.raldeno.sdk.models.order.trackings.TrackingDTO

class GetOrderEddUseCase {

    operator fun invoke(
        merchantUIModel: MerchantOrderModel,
        trackingInfo: OrderTrackingDetailsDTO? = null,
        stringResourcesService: StringResourcesService
    ): String {
        // An empty products map gives a null status, so all three flags are false and the
        // not-delivered path is taken.
        val status = merchantUIModel.products.keys.firstOrNull()
        val isReturnedItem = status?.orderStatus == OrderItemDTO.OrderStatus.RETURNED
        val isCancelledOrder = status?.orderStatus == OrderItemDTO.OrderStatus.CANCELLED
        val isDelivered = status?.orderStatus == OrderItemDTO.OrderStatus.DELIVERED

        val tracking: TrackingDTO? = trackingInfo?.entries?.firstOrNull()
        val expectedDate = tracking?.estimatedDeliveryDate
        val deliveryDate = tracking?.deliveryDate

        return if (!isReturnedItem && !isCancelledOrder && (!isDelivered
                    || (isDelivered && deliveryDate != null))
            && (merchantUIModel.shippingService != null || merchantUIModel.preOrderInfo != null)
        ) {
            (if (isDelivered)
                OrderTrackingUtils.getOrderDeliveredLabel(deliveryDate.orEmpty())
            else {
                // Labels are tried in priority order: the tracking estimate, then a pre-order
                // waiting fulfilment, then the shipping service. A pre-order waiting fulfilment
                // with no expectedFulfillmentDate yields null and ends in an empty string. The
                // shipping-service branch is not tried in that case.
                when {
                    expectedDate != null -> OrderTrackingUtils.getOrderEstimatedDeliveryDateLabel(
                        expectedDate
                    )
                    merchantUIModel.preOrderInfo?.status == PreOrderInfoDTO.PreOrderStatus.WAITING_FULFILLMENT -> {
                        merchantUIModel.preOrderInfo?.expectedFulfillmentDate?.let { OrderUtils.getPreOrdersExpectedDeliveryLabel(stringResourcesService, it) }
                    }
                    // shippingService is read again through the model property, so `!!` is used
                    // even though the when branch has just checked it for null.
                    merchantUIModel.shippingService != null ->
                        OrderTrackingUtils.getOrdersExpectedDeliveryLabel(
                            merchantUIModel.shippingService!!, merchantUIModel.isClickAndCollect
                        )
                    else -> null
                }
            })?.toString() ?: ""
        } else ""
    }

}
