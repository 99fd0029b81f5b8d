/*
 * Page view event for editing a shipping address, with the edit-address subtype as its default;
 * the order id is passed in the constructor and is null by default.
 */
package com.raldeno.checkout.trackingv2.events.address

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class EditAddressPageView(
    override val uniqueViewId: String,
    override var viewSubType: OTFieldValues.ViewSubType? = OTFieldValues.ViewSubType.EDIT_ADDRESS,
    override val viewType: OTFieldValues.ViewType = OTFieldValues.ViewType.CHECKOUT_SHIPPING,
    var checkoutOrderId: Int? = null
) : FFCheckoutPageView()
