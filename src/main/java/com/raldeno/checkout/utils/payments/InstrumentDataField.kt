package com.raldeno.checkout.utils.payments

/**
 * Instrument fields a payment method may ask for, by their name in the method's schema.
 */
enum class InstrumentDataField(val key: String) {
    PHONE_CALLING_CODE("phoneCountryCallingCode"),
    PHONE_NUMBER("phoneNumber")
}
