/*
 * Turns a merchant's start status into the step list of an order progress graph. Delivered and
 * returned orders get the normal step labels, and their current and in-progress flags come from
 * the visual status position. Cancelled orders get the cancellation labels instead, with the last
 * one marked as cancelled. Any other final status produces no steps. Non-final orders get the
 * normal labels and are marked complete only once the position reaches the last step.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderStateUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderStateGraphUIModel
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.sdk.models.order.OrderItemDTO

class MerchantOrderStatusUIMapper() {

    operator fun invoke(
        merchant: MerchantOrderModel,
        startStatus: OrderItemDTO.OrderStatus
    ): OrderStateGraphUIModel {

        val isClickAndCollect = merchant.isClickAndCollect

        // If at least one product still allows a return, the waiting-return step is left out of
        // the delivered or returned graph.
        val isReturnOrderAvailable = merchant.products.keys
            .any { it.isReturnAvailable }

        val isOrderInFinalState = OrderUtils.isFinalStatus(startStatus)

        val statusVisualModel = OrderUtils.getVisualOrderStatus(
            startStatus, isClickAndCollect, false
        )

        val isOrderCanceled = startStatus == OrderItemDTO.OrderStatus.CANCELLED

        // Only the delivered or returned branch changes this flag; every other branch leaves it
        // false.
        var shouldDisplayWaitingReturn = false

        val statesUIModel = when {
            isOrderInFinalState -> when {
                startStatus == OrderItemDTO.OrderStatus.DELIVERED ||
                    startStatus == OrderItemDTO.OrderStatus.RETURNED -> {

                    // Here every step gets isCompleted set to this same flag, so a delivered order
                    // with no returnable product shows all steps completed.
                    shouldDisplayWaitingReturn = !isReturnOrderAvailable

                    val statusLabels = OrderUtils.getOrderStatusLabels(
                        isClickAndCollect,
                        shouldDisplayWaitingReturn
                    )

                    // In-progress uses a strict comparison here: with four labels and position 1,
                    // only steps 2 and 3 are in progress, and step 1 is current.
                    statusLabels.mapIndexed { i, statusNameId ->

                        OrderStateUIModel(
                            stateName = statusNameId,
                            isInitialState = i == 0,
                            isFinalState = i == statusLabels.size - 1,
                            isCurrentState = i == statusVisualModel.statusPosition,
                            isCompleted = shouldDisplayWaitingReturn,
                            inProgress = i > statusVisualModel.statusPosition
                        )
                    }
                }

                isOrderCanceled -> {
                    val canceledStatuses = OrderUtils.getCanceledOrderStatus()
                    canceledStatuses
                        .mapIndexed { i, cancelStatusNameId ->
                            OrderStateUIModel(
                                stateName = cancelStatusNameId,
                                isInitialState = i == 0,
                                isFinalState = i == canceledStatuses.size - 1,
                                isCanceled = i == canceledStatuses.size - 1
                            )
                        }
                }

                else -> emptyList()
            }

            else -> {
                val statusLabels = OrderUtils.getOrderStatusLabels(
                    isClickAndCollect,
                    false
                )
                // The comparison here includes the current step: with four labels and position 1,
                // steps 1, 2 and 3 are in progress, and isCompleted stays false because 1 is not
                // 3.
                statusLabels.mapIndexed { i, statusNameId ->
                    OrderStateUIModel(
                        stateName = statusNameId,
                        isInitialState = i == 0,
                        isFinalState = i == statusLabels.size - 1,
                        isCurrentState = i == statusVisualModel.statusPosition,
                        isCompleted = statusVisualModel.statusPosition ==
                            statusLabels.size - 1,
                        inProgress = i >= statusVisualModel.statusPosition
                    )
                }
            }
        }

        // isOrderCompleted is true for any final status other than cancelled, including final
        // statuses whose item list is empty.
        return OrderStateGraphUIModel(
            items = statesUIModel,
            isOrderCancelled = isOrderCanceled,
            isOrderCompleted = isOrderInFinalState && !isOrderCanceled,
            statusPosition = statusVisualModel.statusPosition
        )
    }
}
