/*
 * Builds and dispatches the active or historical orders page view from an OrdersTrackingModel.
 * Both methods copy the same fields from the model and hand the event to the inherited dispatch;
 * they differ only in the event type they send.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.active

import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.OrdersTrackingModel
import com.raldeno.tracking.omnitracking.events.orders.ActiveOrdersPageView
import com.raldeno.tracking.omnitracking.events.orders.HistoricalOrdersPageView

object OrdersOmniEvents : BaseOmniEvents() {
    /**
     * JvmStatic lets Java callers reach this as a static method on OrdersOmniEvents.
     */
    @JvmStatic
    fun dispatchActiveOrders(model: OrdersTrackingModel) {
        // A missing previous view id is sent as an empty value.
        dispatch(
            ActiveOrdersPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
                exitInteraction = model.exitInteraction.orEmpty(),
                navigatedFrom = model.navigatedFrom,
                ordersList = model.ordersList?.toJsonStringEscaped()
            )
        )
    }

    /**
     * Uses the same mapping as dispatchActiveOrders but sends a HistoricalOrdersPageView instead.
     */
    @JvmStatic
    fun dispatchHistoricalOrders(model: OrdersTrackingModel) {
        // If setOrdersInfo never ran on the model, the orders list is sent as null; otherwise the
        // list is sent as an escaped JSON string, as in the active variant.
        dispatch(
            HistoricalOrdersPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
                exitInteraction = model.exitInteraction.orEmpty(),
                navigatedFrom = model.navigatedFrom,
                ordersList = model.ordersList?.toJsonStringEscaped()
            )
        )
    }
}
