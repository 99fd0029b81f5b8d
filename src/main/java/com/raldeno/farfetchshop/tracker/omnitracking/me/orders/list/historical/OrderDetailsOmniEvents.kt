/*
 * Sends the order details tracking events: the page view built from an OrderDetailsTrackingModel,
 * plus single actions for credits, contact us, the non-returnable tag, order update subscriptions
 * and the seller details sheet. Only the page view reads a model. Every action method takes its
 * view id and other values as arguments and passes one event to the inherited dispatch.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.historical

import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.OrderDetailsTrackingModel
import com.raldeno.tracking.omnitracking.events.contactus.ContactUsAction
import com.raldeno.tracking.omnitracking.events.credits.TapViewCreditsAction
import com.raldeno.tracking.omnitracking.events.me.DidTapNonReturnableTagAction
import com.raldeno.tracking.omnitracking.events.me.orderdetails.OrderDetailsPageView
import com.raldeno.tracking.omnitracking.events.orders.OnChangeOrdersSubscriptionStateAction
import com.raldeno.tracking.omnitracking.events.orders.OnOrderUpdatesLoadAction
import com.raldeno.tracking.omnitracking.events.orders.OnOrdersUpdatesTrackerDismissAction
import com.raldeno.tracking.omnitracking.events.sellerDetails.ShowSellerDetailsBottomSheetAction

object OrderDetailsOmniEvents : BaseOmniEvents() {

    /**
     * Here ordersList is never null, unlike in the orders list events, so it is always serialised
     * as escaped JSON, even when empty. It is set after construction through apply.
     */
    fun dispatchEvent(model: OrderDetailsTrackingModel) {
        dispatch(
            event = OrderDetailsPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
                exitInteraction = model.exitInteraction.orEmpty(),
                navigatedFrom = model.navigatedFrom,
            ).apply {
                ordersList = model.ordersList.toJsonStringEscaped()
            }
        )
    }

    /**
     * The credits tap event carries only the view id.
     */
    fun dispatchViewCredits(uniqueViewId: String) {
        dispatch(
            TapViewCreditsAction(
                uniqueViewId = uniqueViewId,
            )
        )
    }

    /**
     * buttonAction may be null and is forwarded as given, as the button action type.
     */
    fun trackContactUs(
        actionArea: String,
        uniqueViewId: String,
        buttonAction: String?
    ) {
        dispatch(
            event = ContactUsAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                buttonActionType = buttonAction
            )
        )
    }

    /**
     * productId is passed on as given, and the action area is fixed to Click for every tap.
     */
    fun trackNonReturnableTag(
        productId: Int,
        uuid: String
    ) {
        dispatch(
            DidTapNonReturnableTagAction(
                productId = productId,
                uniqueViewId = uuid
            ).apply {
                actionArea = "Click"
            }
        )
    }

    /**
     * Each of the three order updates methods wraps the uuid in its own event type.
     */
    fun trackOnDismissOrderUpdates(uuid: String) {
        dispatch(OnOrdersUpdatesTrackerDismissAction(uuid))
    }

    /**
     * isEnabled is passed on as the new subscription state.
     */
    fun trackOnSubscribeToOrderUpdates(uuid: String, isEnabled: Boolean) {
        dispatch(OnChangeOrdersSubscriptionStateAction(uuid, isEnabled))
    }

    fun trackOrdersSubscriptionOnLoad(uuid: String) {
        dispatch(OnOrderUpdatesLoadAction(uuid))
    }

    /**
     * Both values are passed through unchanged.
     */
    fun trackShowSellerDetailsBottomSheet(actionArea: String, uniqueViewId: String) {
        dispatch(
            event = ShowSellerDetailsBottomSheetAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea
            )
        )
    }
}
