/*
 * Page view event for adding or editing a card on the checkout payment page, with the edit-card
 * subtype as its default.
 */
package com.raldeno.checkout.trackingv2.events.addEditCreditCard

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class AddEditCreditCardPageView(
    override val uniqueViewId: String,
    override var viewSubType: OTFieldValues.ViewSubType? = OTFieldValues.ViewSubType.EDIT_CARD,
    override val viewType: OTFieldValues.ViewType = OTFieldValues.ViewType.CHECKOUT_PAYMENT
) : FFCheckoutPageView() {

    /**
     * Non-null, so it stays -1 until a caller assigns the order id.
     */
    var checkoutOrderId: Int = -1
}
