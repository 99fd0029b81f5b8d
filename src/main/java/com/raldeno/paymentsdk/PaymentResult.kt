package com.raldeno.paymentsdk

/**
 * A successful payment, with any values the provider returned.
 */
class PaymentResult(private val extras: Map<String, String>? = null) {
    fun getExtras(): Map<String, String>? = extras
}
