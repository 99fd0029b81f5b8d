/*
 * Sends WeChat payment requests through the WeChat open SDK and reports the result through a
 * completion callback. The companion keeps one shared IWXAPI, which initialize builds and
 * registers; initialize must run before the install checks or pay touch it. Each instance
 * registers itself on the EventBus when created, so the outcome of a sent request arrives later in
 * onPaymentResult. release removes that registration.
 */
package com.raldeno.paymentsdk.providers

import androidx.fragment.app.Fragment
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.paymentsdk.PaymentConfigurable
import com.raldeno.paymentsdk.PaymentData
import com.raldeno.paymentsdk.PaymentEvent
import com.raldeno.paymentsdk.PaymentException
import com.raldeno.paymentsdk.PaymentProvider
import com.raldeno.paymentsdk.PaymentResult
import com.raldeno.paymentsdk.PaymentSdk
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The outcome arrives as a PaymentEvent on the EventBus; a send that sendReq refuses fails at once.
 */
internal class WeChatPay : PaymentProvider(), PaymentEvent {

    companion object : PaymentConfigurable {

        private lateinit var appId: String

        lateinit var wxApi: IWXAPI

        override val isAppInstalled: Boolean
            get() = wxApi.isWXAppInstalled

        /**
         * This needs the app installed and an API level of at least Build.PAY_SUPPORTED_SDK_INT.
         */
        override val isSupported: Boolean
            get() = isAppInstalled && wxApi.wxAppSupportAPI >= Build.PAY_SUPPORTED_SDK_INT

        override fun initialize(appId: String) {
            this.appId = appId

            wxApi = WXAPIFactory.createWXAPI(appConfig.appContext, null)
            wxApi.registerApp(appId)
        }
    }

    init {
        EventBus.register(PaymentEvent::class, this)
    }

    /**
     * Any successful event yields a fresh empty PaymentResult, and the event's own result is
     * dropped.
     */
    override fun onPaymentResult(result: PaymentResult?, exception: PaymentException?) {
        if (exception == null) {
            getCompletion()?.invoke(PaymentResult(), null)
        } else {
            getCompletion()?.invoke(null, exception)
        }
    }

    override fun release() {
        EventBus.unregister(PaymentEvent::class)
    }

    override fun pay(
        data: PaymentData,
        fragment: Fragment,
        completion: ((PaymentResult?, PaymentException?) -> Unit)?
    ) {
        super.pay(data, fragment, completion)

        // If the SDK reports a different app id, the shared api is registered with it. The stored
        // appId stays unchanged, so this repeats on every such pay.
        PaymentSdk.getWeChatAppId()?.run {
            if (appId != this) {
                wxApi.registerApp(this)
            }
        }

        val paymentData = data.getParams()
        if (paymentData.isNullOrEmpty()) {
            completion?.invoke(null, PaymentException.InvalidArguments)
            return
        }

        try {

            val request = PayReq()
            // Each PayReq field comes from a fixed lower-case key, and an absent key leaves that
            // field null.
            request.appId = paymentData["appid"]
            request.partnerId = paymentData["partnerid"]
            request.prepayId = paymentData["prepayid"]
            request.packageValue = paymentData["package"]
            request.nonceStr = paymentData["noncestr"]
            request.timeStamp = paymentData["timestamp"]
            request.sign = paymentData["sign"]

            // A true return only means the request was handed off; the result comes through
            // onPaymentResult.
            if (!wxApi.sendReq(request)) {
                completion?.invoke(null, PaymentException.Failure)
            }

        } catch (e: Exception) {
            completion?.invoke(null, PaymentException.Failure)
        }
    }

    override fun retry() {
        pay(getPaymentData(), getFragment(), getCompletion())
    }

}
