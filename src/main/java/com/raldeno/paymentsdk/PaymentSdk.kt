package com.raldeno.paymentsdk

import android.content.Intent
import com.raldeno.paymentsdk.providers.UnionPay
import com.raldeno.paymentsdk.providers.WeChatPay

/**
 * Entry point of the payment SDK: holds the WeChat app id and routes activity results to the provider paying.
 */
object PaymentSdk {

    private var weChatAppId: String? = null

    internal var currentProvider: PaymentProvider? = null

    /** Sets up WeChat Pay with the app's WeChat app id. */
    @JvmStatic
    fun initialize(weChatAppId: String) {
        this.weChatAppId = weChatAppId
        WeChatPay.initialize(weChatAppId)
    }

    @JvmStatic
    fun getWeChatAppId(): String? = weChatAppId

    /** Passes an activity result to the provider paying, for providers that report through one (UnionPay). */
    @JvmStatic
    fun handleActivityResult(data: Intent) {
        (currentProvider as? UnionPay)?.handleResult(data)
    }
}
