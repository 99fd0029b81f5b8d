package com.raldeno.orderslice.models

import com.raldeno.appservice.feedback.Feedback
import com.raldeno.appservice.order.OrderReturn

/** The return of this list that holds the order item [itemId]. */
fun List<OrderReturn>.returnModel(itemId: String): OrderReturn? =
    firstOrNull { orderReturn -> orderReturn.items?.any { it.orderItemId == itemId } == true }

/** The question of the sheet shown as [displayType]. */
fun List<Feedback.QuestionSheet.Question>.find(displayType: DisplayType): Feedback.QuestionSheet.Question? =
    firstOrNull { it.displayType.equals(displayType.name, ignoreCase = true) }

/**
 * The timeline of a merchant order: its delivery steps (click and collect ones when
 * [isClickAndCollect]), then, with a return, the return steps or the refusal or cancelling that
 * ended it. A cancelled order is only that step.
 */
fun generateMerchantOrderStatusList(
    status: MerchantOrderStatus,
    isClickAndCollect: Boolean,
    orderReturn: OrderReturn?,
): List<MerchantOrderStatus> {
    if (status == MerchantOrderStatus.CANCELLED) return listOf(status)
    val steps = if (isClickAndCollect) {
        mutableListOf(
            MerchantOrderStatus.REVIEWING, MerchantOrderStatus.SHIPPED_TO_PARTNER,
            MerchantOrderStatus.READY_TO_COLLECT, MerchantOrderStatus.ORDER_COLLECTED
        )
    } else {
        mutableListOf(
            MerchantOrderStatus.REVIEWING, MerchantOrderStatus.PREPARING_ORDER,
            MerchantOrderStatus.SHIPPED, MerchantOrderStatus.DELIVERED
        )
    }
    if (orderReturn != null) {
        steps += MerchantOrderStatus.RETURN_REQUEST
        steps += when (status) {
            MerchantOrderStatus.RETURN_REFUSED, MerchantOrderStatus.RETURN_CANCELLED -> listOf(status)
            else -> listOf(MerchantOrderStatus.RETURN_RETURNING, MerchantOrderStatus.RETURNED, MerchantOrderStatus.REFUNDED)
        }
    }
    return steps
}
