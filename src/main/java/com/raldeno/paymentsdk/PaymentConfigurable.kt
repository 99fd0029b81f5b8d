package com.raldeno.paymentsdk

/**
 * A provider that needs an app installed and set up with an app id before it can pay.
 */
interface PaymentConfigurable {
    val isAppInstalled: Boolean
    val isSupported: Boolean

    fun initialize(appId: String)
}
