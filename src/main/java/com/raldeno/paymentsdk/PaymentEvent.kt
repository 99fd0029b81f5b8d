package com.raldeno.paymentsdk

/**
 * Receives the outcome of a payment finished outside the app, e.g. in the WeChat app or a web page.
 */
interface PaymentEvent {
    fun onPaymentResult(result: PaymentResult?, exception: PaymentException?)
}
