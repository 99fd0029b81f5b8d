package com.raldeno.paymentsdk

/**
 * What a provider needs to start a payment: the provider's parameters, or the url of a web payment.
 */
class PaymentData(
    private val params: Map<String, String>? = null,
    private val url: String? = null,
) {
    fun getParams(): Map<String, String>? = params

    fun getUrl(): String? = url
}
