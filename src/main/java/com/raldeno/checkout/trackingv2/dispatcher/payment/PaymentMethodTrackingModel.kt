/*
 * Carries payment-step tracking state as a mutable model: an optional order id, nullable strings
 * for the payment method, options and selectable fields, and boolean flags that all start false.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment

import com.raldeno.core.tracking_v2.TrackingModel

/**
 * Only checkoutOrderId sits in the constructor, so the generated equals, hashCode, copy and
 * toString ignore every property declared in the body.
 */
data class PaymentMethodTrackingModel(
    var checkoutOrderId: Int? = null,
) : TrackingModel() {
    var paymentMethodName: String? = null
    var selectedPaymentMethodCode: String? = null
    var availablePaymentOptions: String? = null

    var postalCodeEntered = false
    var cityEntered = false
    var countryEntered = false
    var stateEntered = false
    var address1Entered = false
    var address2Entered = false
    var address3Entered = false
    var firstNameEntered = false
    var lastNameEntered = false
    var phoneEntered = false
    var saveCardEntered = false
    var hasBillingAddress: Boolean = false
    var isToken: Boolean = false
    var scanCardIo: Boolean = false
    var isCreditCard: Boolean = false
    var selectedPaymentMethodNull: Boolean = false
    var checkoutOrderNull: Boolean = false
    var selectableFieldsList: String? = null
}
