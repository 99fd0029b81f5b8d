/*
 * Page view event for the shipping address book; its subtype defaults to the address book and,
 * being a var, can be reassigned.
 */
package com.raldeno.checkout.trackingv2.events.address

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class AddressPageView(
    override val uniqueViewId: String,
    override var viewSubType: OTFieldValues.ViewSubType? = OTFieldValues.ViewSubType.ADDRESS_BOOK,
    override val viewType: OTFieldValues.ViewType = OTFieldValues.ViewType.CHECKOUT_SHIPPING
) : FFCheckoutPageView() {

    var selectableFieldsList: String? = null
    /**
     * Stays null until a caller sets the order id.
     */
    var checkoutOrderId: Int? = null
}
