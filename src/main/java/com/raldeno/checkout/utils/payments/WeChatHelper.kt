/*
 * Wraps the WeChat open SDK as a process-wide singleton that creates the API object from the app
 * context, registers it under weChatKey and sends pay requests built from confirm-action
 * parameters. The API object lives in the companion, so every instance and unregister share it.
 * weChatKey must be set before apiRegister or isSupported can succeed. getInstance(context) must
 * run first so that ContextProvider holds a context when the constructor creates the API.
 */
package com.raldeno.checkout.utils.payments

import android.content.Context
import com.raldeno.checkout.utils.ContextProvider
import com.raldeno.sdk.models.checkout.ConfirmPaymentActionDTO
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatHelper(
    contextProvider: ContextProvider = ContextProvider
) : ExternalPaymentHelper() {

    companion object {
        @Volatile
        private var instance: WeChatHelper? = null

        private var wxApi: IWXAPI? = null

        @JvmStatic
        var weChatKey: String? = null
            set(value) {
                field = value
            }

        /** The helper, first handing [context] to [ContextProvider] when it has none yet. */
        @JvmStatic
        fun getInstance(context: Context): WeChatHelper {
            if (ContextProvider.appContext == null) ContextProvider.create(context.applicationContext)
            return getInstance()
        }

        @JvmStatic
        fun getInstance(): WeChatHelper {
            // Double-checked locking: the volatile read skips the lock once the helper is built,
            // and the second check inside the lock stops two threads from creating separate
            // helpers.
            return instance ?: synchronized(this) {
                instance ?: WeChatHelper().also { instance = it }
            }
        }

        fun getWeChatApi() = wxApi

        @JvmStatic
        fun unregister() {
            // Clearing both fields lets the next getInstance build a fresh helper and a fresh API
            // object.
            wxApi?.unregisterApp()
            instance = null
            wxApi = null
        }
    }

    fun apiRegister() {
        weChatKey?.let {
            wxApi?.registerApp(it)
        }
    }

    init {
        // Stays null when no app context is available, which makes isSupported and requestPayment
        // report false.
        wxApi = contextProvider.appContext?.let {
            WXAPIFactory.createWXAPI(it, null)
        }
    }

    // minimum WeChat API level accepted for payments
    override fun isSupported() =
        weChatKey != null && wxApi?.let {
            it.wxAppSupportAPI >= 570425345 && it.isWXAppInstalled
        } ?: false

    fun requestPayment(confirmPaymentAction: ConfirmPaymentActionDTO): Boolean {
        return wxApi?.let {
            try {
                val paymentParameters = confirmPaymentAction.parameters

                val request = PayReq()
                request.appId = paymentParameters["appid"]
                request.partnerId = paymentParameters["partnerid"]
                request.prepayId = paymentParameters["prepayid"]
                request.packageValue = paymentParameters["package"]
                request.nonceStr = paymentParameters["noncestr"]
                request.timeStamp = paymentParameters["timestamp"]
                request.sign = paymentParameters["sign"]

                // Missing parameters are sent as null fields. A refused send, or any exception
                // while building or sending, reports failure instead.
                if (!it.sendReq(request)) {
                    onPaymentFail()
                    return@let false
                }
                return@let true
            } catch (e: Exception) {
                onPaymentFail()
                return@let false
            }
        } ?: run { false }
    }
}
