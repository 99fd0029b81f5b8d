/*
 * Holds the mutable tracking state for one address edit: the order id, a flag for each filled
 * field, the billing choice and a status. The defaults describe a new shipping address with
 * nothing entered. Only checkoutOrderId is a constructor property, so the data-class equals, copy
 * and toString see only it.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
data class EditAddressTrackingModel(
    var checkoutOrderId: Int? = null,
) : TrackingModel() {
    var status: Boolean = false
    var firstNameEntered: Boolean = false
    var lastNameEntered: Boolean = false
    var countryEntered: Boolean = false
    var addressLine1Entered: Boolean = false
    var addressLine2Entered: Boolean = false
    var addressLine3Entered: Boolean = false
    var cityEntered: Boolean = false
    var stateEntered: Boolean = false
    var postalCodeEntered: Boolean = false
    var phoneEntered: Boolean = false
    var useAsBillingEntered: Boolean = false
    var isShipping: Boolean = true
    var isNew: Boolean = true
}
