/*
 * Sends one MoEngage CheckoutPageView for the add/edit address screen, with ViewType chosen by
 * model.isShipping.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import com.raldeno.checkout.trackingv2.dispatcher.BaseMoEngageTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

internal object EditAddressMoEngageEvents : BaseMoEngageTrackingEvents() {

    fun dispatchEvent(model: EditAddressTrackingModel) {
        val payload: MutableMap<String, String?> = mutableMapOf()
        payload["ViewType"] =
            if (model.isShipping) OTFieldContract.ViewType.Shipping().value else OTFieldContract.ViewType.Payment()
                .value
        // Line items and order id always go out as empty strings.
        payload["LineItems"] = ""
        payload["OrderId"] = ""
        dispatch("CheckoutPageView", payload)
    }
}
