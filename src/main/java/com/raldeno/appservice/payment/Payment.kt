package com.raldeno.appservice.payment

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.raldeno.appkit.moshi.NullableBool
import com.raldeno.appkit.moshi.NullableDouble
import com.raldeno.appkit.moshi.NullableInt
import com.raldeno.appservice.address.Address
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * The generated adapter treats transactionId and checkoutOrderId as required, so JSON missing
 * either fails to parse. redirectUrl and cancelUrl are var so callers can set them after
 * construction.
 */
@JsonClass(generateAdapter = true)
data class Payment(
    /**
     * Identifier for the payment object.
     */
    val transactionId: String,
    /**
     * Identifier of the checkout order.
     */
    val checkoutOrderId: String,
    /**
     *  Id of the payment method.
     */
    val paymentMethodId: String?,
    /**
     * Status of the payment.
     */
    val paymentStatus: PaymentStatus?,
    /**
     * Credit card details.
     */
    val creditCard: CreditCard?,
    /**
     * Recurring payment details.
     */
    val recurringPayment: RecurringPayment?,
    /**
     * Billing address object.
     */
    val billingAddressUsed: Address?,
    val createdDate: DateTime?,
    /**
     * Accept header of the shopper's browser.
     */
    val acceptHeader: String?,
    /**
     * User agent of the shopper's browser.
     */
    val userAgent: String?,
    /**
     * Payment gateway redirect URL on a successful payment.
     */
    var redirectUrl: String?,
    /**
     * Payment gateway redirect URL on a failed or cancelled payment.
     */
    var cancelUrl: String?,
    /**
     * Endpoint of the payment gateway to which the
     * shopper is redirected on payment confirmation.
     */
    val confirmationRedirectUrl: String?,
    /**
     * Additional parameters (key:value format) for the confirmation redirect.
     */
    val confirmationRedirectUrlPostValues: Map<String, String>?,
    /**
     * Additional confirmation parameters.
     */
    val confirmationParameters: Map<String, String>?,
    /**
     * Number of installments of the credit card payment.
     */
    @NullableInt val numberOfInstallments: Int?,
    @NullableBool val savePaymentMethodAsToken: Boolean?
) {
    /**
     * Status of the payment.
     */
    @JsonClass(generateAdapter = true)
    data class PaymentStatus(
        /**
         * Payment status.
         */
        val status: Status,
        /**
         * Authorized amount, if any.
         */
        @NullableDouble val authorizedAmount: Double?
    ) {
        @FallbackNullEnum
        enum class Status {
            @Json(name = "Error")
            ERROR,

            @Json(name = "Refused")
            REFUSED,

            @Json(name = "Cancelled")
            CANCELLED,

            @Json(name = "Pending")
            PENDING,

            @Json(name = "PendingWaitingRedirect")
            PENDING_WAITING_REDIRECT,

            @Json(name = "Authorized")
            AUTHORIZED,

            @Json(name = "WaitingPaymentConfirmation")
            WAITING_PAYMENT_CONFIRMATION,

            @Json(name = "Paid")
            PAID,

            @Json(name = "PartiallyRefunded")
            PARTIALLY_REFUNDED,

            @Json(name = "Refunded")
            REFUNDED,

            @Json(name = "Voided")
            VOIDED,

            @Json(name = "RequestForInformation")
            REQUEST_FOR_INFORMATION,

            /**
             * The constant name carries a _VALUE suffix, but it still reads and writes as
             * "ChargebackNotification".
             */
            @Json(name = "ChargebackNotification")
            CHARGEBACK_NOTIFICATION_VALUE,

            @Json(name = "Chargeback")
            CHARGEBACK,

            @Json(name = "ChargebackReversed")
            CHARGEBACK_REVERSED
        }
    }
}
