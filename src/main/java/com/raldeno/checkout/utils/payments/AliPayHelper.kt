/*
 * Launches an Alipay payment and maps the SDK's reply to the helper's success, cancel or fail
 * callbacks. requestPayment takes the order string from the payment and calls PayTask.payV2 on a
 * new thread. That thread passes the result map to handlePayResult, which reads its status through
 * AliPayResult.
 */
package com.raldeno.checkout.utils.payments

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.raldeno.paymentsapi.models.payments.Payment

class AliPayHelper : ExternalPaymentHelper() {

    companion object {
        /**
         * The helper is created once, under a lock, on first access, so handlePayResult and
         * callers share the same instance.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliPayHelper() }
        val instance by instanceHolder

        fun handlePayResult(result: Map<String,String>) {
            val payResult = AliPayResult(result)
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus

            // 判断resultStatus 为“9000”则代表支付成功
            when (resultStatus) {
                "9000" -> {
                    instance.onPaymentSucceed()
                }
                "6001" -> {
                    instance.onPaymentCancel()
                }

                else -> {
                    // Any other status, null included, counts as failure.
                    instance.onPaymentFail()
                }
            }
        }
    }

    override fun isSupported(): Boolean = true

    override fun requestPayment(activity: Activity, ffPayment: Payment): Boolean {
        super.requestPayment(activity, ffPayment)
        val orderInfo = ffPayment.confirmationRedirectUrlPostValues["orderStr"] as String
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(activity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)
            handlePayResult(result)
        }
        // payV2 blocks until the payment flow ends, so it runs off the caller's thread; returning
        // true only means the request started.
        val payThread = Thread(payRunnable)
        payThread.start()
        return true
    }
}
