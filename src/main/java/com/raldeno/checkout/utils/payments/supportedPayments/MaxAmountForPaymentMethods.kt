package com.raldeno.checkout.utils.payments.supportedPayments

/**
 * Highest order totals the app accepts for some local payments; no limit until one is set.
 */
object MaxAmountForPaymentMethods {
    @JvmStatic
    var boletoMax: Double = Double.MAX_VALUE

    @JvmStatic
    var weChatMax: Double = Double.MAX_VALUE
}
