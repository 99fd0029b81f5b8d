/*
 * Handles the answer to the delete dialog for one card of CreditCardListFragment. Confirming with
 * a null cardId removes the card through the data source's local list removal, drops its swipe
 * view and posts a deletion event without an id; with an id it shows loading and hands off to the
 * fragment's removeCard. Cancelling slides the swipe view back.
 */
package com.raldeno.checkout.ui.payments.creditcard

import com.raldeno.branding.FFbSwipeView
import com.raldeno.checkout.ui.events.DeletedPaymentMethodEvent
import com.raldeno.checkout.ui.views.radio.FFCheckoutSwipeViewGroup
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

import de.greenrobot.event.EventBus

internal class DeleteCardDialogListener constructor(
    private val fragment: CreditCardListFragment,
    private val swipeView: FFbSwipeView,
    private val cardGroup: FFCheckoutSwipeViewGroup,
    private val cardId: String?
) : ConvenienceAlertDialogListener() {

    override fun onPositiveButtonClicked() {
        if (cardId == null) {
            (fragment.mDataSource as CreditCardDataSource).removeCreditCardFromList()
            swipeView.hideView()
            cardGroup.removeView(swipeView)
            EventBus.getDefault().post(DeletedPaymentMethodEvent(false))
        } else {
            fragment.showMainLoading(true)
            fragment.removeCard(swipeView, cardGroup, cardId)
        }
    }

    override fun onNegativeButtonClick() {
        swipeView.resetView()
    }

}
