/*
 * Reports the shipping address form as a "Shipping Address" screen event. Each field of
 * EditAddressTrackingModel becomes a string attribute, and the map goes on a screen record
 * timestamped at model creation. merge then adds the timing attributes before dispatch.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutTrackingEvents
import com.raldeno.core.tracking.TrackScreenData
import kotlin.jvm.JvmStatic

object EditAddressOtherEvents : BaseCheckoutTrackingEvents() {

    @JvmStatic
    fun dispatchEvent(model: EditAddressTrackingModel) {
        // String templates turn a null field into the text "null", not "n/a" as orNA would.
        val attributes = mutableMapOf<String, String>(
            "firstNameEntered" to "${model.firstNameEntered}",
            "lastNameEntered" to "${model.lastNameEntered}",
            "countryEntered" to "${model.countryEntered}",
            "address1Entered" to "${model.addressLine1Entered}",
            "address2Entered" to "${model.addressLine2Entered}",
            "address3Entered" to "${model.addressLine3Entered}",
            "stateEntered" to "${model.stateEntered}",
            "cityEntered" to "${model.cityEntered}",
            "postalCodeEntered" to "${model.postalCodeEntered}",
            "phoneEntered" to "${model.phoneEntered}",
            "useAsBillingEntered" to "${model.useAsBillingEntered}",
            "status" to "${model.status}",
        )

        val event = TrackScreenData(
            "Shipping Address",
            null,
            model.createdAt.time
        ).apply {
            setAttributes(attributes)
        }

        dispatch(event.merge(model))
    }
}
