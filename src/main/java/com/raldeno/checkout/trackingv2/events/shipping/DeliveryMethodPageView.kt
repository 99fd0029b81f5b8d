/*
 * Describes the checkout delivery-method page view: the view type defaults to
 * CHECKOUT_DELIVERY_METHOD, the sub-type is optional and can be reassigned, and the order and
 * shipping details start as null.
 */
package com.raldeno.checkout.trackingv2.events.shipping

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class DeliveryMethodPageView(
    override val uniqueViewId: String,
    override var viewSubType: OTFieldValues.ViewSubType? = null,
    override val viewType: OTFieldValues.ViewType = OTFieldValues.ViewType.CHECKOUT_DELIVERY_METHOD
) : FFCheckoutPageView() {
    var checkoutOrderId: Int? = null

    var productShippingOptions: String? = null
}
