/*
 * Seven constants naming why a payment could not go ahead, from threshold limits to missing card
 * tokens.
 */
package com.raldeno.checkout.domain.domainmodels.payment

enum class PaymentFailureReason {
    BILLING_SHIPPING_MISMATCH,
    ABOVE_MAX_THRESHOLD,
    BELOW_MIN_THRESHOLD,
    PAYMENT_APP_NOT_INSTALLED,
    CC_TOKEN_EXPIRED,
    NO_CC_TOKEN,
    NOT_SUPPORTED
}
