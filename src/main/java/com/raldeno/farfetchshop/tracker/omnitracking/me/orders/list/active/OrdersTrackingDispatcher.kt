/*
 * Tracks the orders list screen, where active and historical orders share one model. A shared
 * AtomicBoolean decides when a dispatch happens whether the page view goes out as active or
 * historical. The same flag picks the exit interaction for tab switches. Callers fill the model
 * through setOrdersInfo before dispatching, so the list travels with the event. The subscription
 * banner calls skip the model and go straight to MeOmniEvents.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.active

import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.me.MeOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.OrdersTrackingModel
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import java.util.concurrent.atomic.AtomicBoolean

class OrdersTrackingDispatcher(
    private val isActiveOrders: AtomicBoolean
) : BaseTrackingDispatcher<OrdersTrackingModel>() {

    override fun createModel() {
        model = OrdersTrackingModel()
    }

    /**
     * Nothing is sent when there is no model. The flag is read at this moment, so a tab switch
     * made before the call decides the event type.
     */
    override fun dispatchEvent() {
        model?.let {
            if (isActiveOrders.get()) {
                OrdersOmniEvents.dispatchActiveOrders(it)
            } else {
                OrdersOmniEvents.dispatchHistoricalOrders(it)
            }
        }
    }

    /**
     * While the active flag is set, a tab switch is recorded as the historical tab; otherwise it
     * is recorded as the active tab.
     */
    private val tabNavigationExitInteraction: String
        get() = if (isActiveOrders.get()) {
            HISTORICAL_ORDERS_EXIT_INTERACTION
        } else {
            ACTIVE_ORDERS_EXIT_INTERACTION
        }

    /**
     * A non-null forcedInteraction takes priority over the tab-derived value. Without a model the
     * exit interaction is never set, but dispatch() still runs.
     */
    fun dispatchTabNavigation(forcedInteraction: String?) {
        model?.run {
            exitInteraction = forcedInteraction ?: tabNavigationExitInteraction
        }

        dispatch()
    }

    fun getCurrentNavigateAway(): String? {
        return model?.navigateAway
    }

    fun setOrdersInfo(ordersList: List<OrderUIModel>) {
        model?.setOrdersInfo(ordersList)
    }

    fun trackOnDismissOrderUpdates(uuid: String) {
        MeOmniEvents.trackOnDismissOrderUpdates(uuid)
    }

    fun trackOnSubscribeToOrderUpdates(uuid: String) {
        MeOmniEvents.trackOnSubscribeToOrderUpdates(uuid, true)
    }

    fun trackOrdersSubscriptionBannerLoad(uuid: String) {
        MeOmniEvents.trackOrdersSubscriptionOnLoad(uuid)
    }

    companion object {
        private const val ACTIVE_ORDERS_EXIT_INTERACTION = "ActiveOrdersTab"
        private const val HISTORICAL_ORDERS_EXIT_INTERACTION = "HistoricalOrdersTab"
    }
}
