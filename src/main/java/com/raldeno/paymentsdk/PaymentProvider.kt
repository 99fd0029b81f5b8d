package com.raldeno.paymentsdk

import androidx.fragment.app.Fragment

/**
 * Base of the payment providers. pay keeps the request so retry can repeat it, and makes this the provider
 * PaymentSdk hands activity results to.
 */
abstract class PaymentProvider {

    private var paymentData: PaymentData? = null
    private var fragment: Fragment? = null
    private var completion: ((PaymentResult?, PaymentException?) -> Unit)? = null

    open fun pay(
        data: PaymentData,
        fragment: Fragment,
        completion: ((PaymentResult?, PaymentException?) -> Unit)?
    ) {
        this.paymentData = data
        this.fragment = fragment
        this.completion = completion
        PaymentSdk.currentProvider = this
    }

    /** Repeats the last payment request. */
    open fun retry() {
        pay(getPaymentData(), getFragment(), getCompletion())
    }

    /** Frees what the provider holds; called when it is no longer used. */
    open fun release() {
        if (PaymentSdk.currentProvider === this) PaymentSdk.currentProvider = null
    }

    fun getPaymentData(): PaymentData = checkNotNull(paymentData) { "No payment started" }

    fun setPaymentData(data: PaymentData) {
        paymentData = data
    }

    fun getFragment(): Fragment = checkNotNull(fragment) { "No payment started" }

    fun getCompletion(): ((PaymentResult?, PaymentException?) -> Unit)? = completion

    fun setCompletion(completion: ((PaymentResult?, PaymentException?) -> Unit)?) {
        this.completion = completion
    }
}
