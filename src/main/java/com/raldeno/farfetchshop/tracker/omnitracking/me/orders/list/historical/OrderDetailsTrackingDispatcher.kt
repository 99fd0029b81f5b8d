/*
 * Tracks the order details screen through OrderDetailsTrackingModel and OrderDetailsOmniEvents.
 * Methods that need the view id or that change the model do nothing when no model exists. The tag,
 * order update and credits methods send their events either way. trackOrdersList only stores the
 * list, which goes out with the next page view dispatch.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.historical

import com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.OrderDetailsTrackingModel
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.tracking.omnitracking.events.me.orderdetails.OrdersListTracking

class OrderDetailsTrackingDispatcher : BaseTrackingDispatcher<OrderDetailsTrackingModel>() {

    override fun createModel() {
        model = OrderDetailsTrackingModel()
    }

    override fun dispatchEvent() {
        model?.let {
            OrderDetailsOmniEvents.dispatchEvent(it)
        }
    }

    fun trackContactUs(actionArea: String, buttonAction: String?) {
        model?.let { model ->
            OrderDetailsOmniEvents.trackContactUs(
                actionArea = actionArea,
                uniqueViewId = model.uniqueViewId,
                buttonAction = buttonAction
            )
        }
    }

    fun trackNonReturnableTag(itemId: Int, uuid: String) {
        OrderDetailsOmniEvents.trackNonReturnableTag(itemId, uuid)
    }

    fun trackOnDismissOrderUpdates(uuid: String) {
        OrderDetailsOmniEvents.trackOnDismissOrderUpdates(uuid)
    }

    fun trackOnSubscribeToOrderUpdates(uuid: String) {
        // The subscription is always reported as enabled.
        OrderDetailsOmniEvents.trackOnSubscribeToOrderUpdates(uuid, true)
    }

    fun trackOrdersList(ordersList: List<OrdersListTracking>) {
        model?.run {
            this.ordersList = ordersList
        }
    }

    /**
     * Sets the navigate-away target on the model; this method sends nothing itself.
     */
    fun trackReturnPolicyLearnMore() {
        model?.let { model ->
            model.navigateAway = "learn_more_returns"
        }
    }

    fun trackShowNotifyMe() {
        // Without a model the load event still goes out, with an empty key.
        val trackingKey = model?.uniqueViewId
        OrderDetailsOmniEvents.trackOrdersSubscriptionOnLoad(trackingKey.orEmpty())
    }

    fun trackShowSellerDetailsBottomSheet(actionArea: String) {
        model?.let { model ->
            OrderDetailsOmniEvents.trackShowSellerDetailsBottomSheet(
                actionArea = actionArea,
                uniqueViewId = model.uniqueViewId
            )
        }
    }

    /**
     * Takes the view id from the inherited uniqueViewId() instead of reading the model directly.
     */
    fun trackViewCreditsTap() {
        OrderDetailsOmniEvents.dispatchViewCredits(uniqueViewId())
    }
}
