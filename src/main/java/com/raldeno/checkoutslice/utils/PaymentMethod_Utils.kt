package com.raldeno.checkoutslice.utils

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.payment.PaymentCode
import com.raldeno.appservice.payment.PaymentMethod
import com.raldeno.checkoutslice.R

/** How a payment method is shown; title is null when the app has no name for it. */
data class PaymentAssetInfo(val title: String?)

fun getAssetInfo(paymentMethod: PaymentMethod): PaymentAssetInfo = PaymentAssetInfo(
    when (paymentMethod.code) {
        PaymentCode.ALIPAY -> localizedString(R.string.ffcheckout_payment_method_alipay)
        PaymentCode.WECHAT -> localizedString(R.string.ffcheckout_payment_method_wechat)
        PaymentCode.UNION_PAY -> localizedString(R.string.ffcheckout_payment_method_union_pay)
        PaymentCode.HUABEI_PAY, null -> null
    }
)
