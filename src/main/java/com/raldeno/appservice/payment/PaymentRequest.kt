/*
 * Models the payment request for a checkout order, with optional card, recurring, installment and
 * tokenization details. Device channel, user agent, accept header and redirect and cancel URLs
 * default to the app config or fixed values. Nested types carry free-form confirmation parameters
 * and the confirmation fields read back.
 */
package com.raldeno.appservice.payment

import com.raldeno.appkit.common.appConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, so keys missing from the JSON take the constructor defaults.
 */
@JsonClass(generateAdapter = true)
data class PaymentRequest(
    val checkoutOrderId: String,
    val paymentMethodId: String,
    val creditCard: CreditCard? = null,
    val recurringPayment:  RecurringPayment? = null,
    val numberOfInstallments: Int? = null,
    val savePaymentMethodAsToken: Boolean? = null,
    val paymentOption: String? = null,
    val deviceChannel: PaymentRequest.DeviceChannel = PaymentRequest.DeviceChannel.APP,
    val userAgent: String = appConfig.userAgent,
    val acceptHeader: String = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8",
    val redirectUrl: String = "http://www.shop.example/mobile/redirect",
    val cancelUrl: String = "http://www.shop.example/mobile/cancel"
) {
    enum class DeviceChannel(val rawValue: String) {
        APP("App"),
        BROWSER("Browser"),
        NONE("None");

        /**
         * Interpolating a channel yields its raw value, for example "App" rather than "APP".
         */
        override fun toString() = rawValue
    }

    @JsonClass(generateAdapter = true)
    data class Confirm(val confirmationParameters: Map<String, Any>)

    /**
     * Every field is nullable and defaults to null, so absent keys leave it null.
     */
    @JsonClass(generateAdapter = true)
    data class ConfirmData (
        @Json(name = "ptid") val transactionId: String? = null,
        @Json(name = "out_trade_no") val outTradeNumber: String? = null,
        @Json(name = "result") val result: String? = null,
        @Json(name = "resultStatus") val resultStatus: String? = null
    )
}
