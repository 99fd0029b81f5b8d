package com.raldeno.appservice.payment

/** The payment methods the app treats specially, by the code the payment service gives them. */
enum class PaymentCode(val value: String) {
    ALIPAY("alipay"),
    HUABEI_PAY("huabei"),
    WECHAT("wechat"),
    UNION_PAY("unionpay")
}
