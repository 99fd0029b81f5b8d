/*
 * Turns credit card list taps into tracking actions and dispatches them through the inherited
 * dispatch method. The list dispatcher supplies the view id.
 */
package com.raldeno.checkout.trackingv2.dispatcher.creditCardList

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.address.EditAddressAction
import com.raldeno.checkout.trackingv2.events.creditCardList.TapAddNewCardAction
import com.raldeno.checkout.trackingv2.events.creditCardList.TapEditCardAction

/**
 * Tracking Dispatcher responsible for dispatching credit card list events.
 */
@StabilityInferred(parameters = 0)
object CreditCardListOmniEvents :
    BaseCheckoutOmniTrackingEvents() {

    fun dispatchTapEditCardAction(
        uniqueViewId: String,
        isSelectedCard: Boolean,
        position: Int
    ) {
        dispatch(TapEditCardAction(uniqueViewId).apply {
            // The edit action puts the selection state in val and the row position in actionArea.
            // For example, the selected card at position 2 gives val "selected" and actionArea
            // "2".
            `val` = if (isSelectedCard) "selected" else "none"
            actionArea = position.toString()
        })
    }

    fun dispatchTapNewCardAction(uniqueViewId: String) {
        dispatch(TapAddNewCardAction(uniqueViewId))
    }

    fun trackTapEditBillingAddress(uniqueViewId: String) {
        dispatch(EditAddressAction(uniqueViewId, true))
    }
}
