package com.raldeno.paymentsdk

/**
 * Why a payment did not complete.
 */
sealed class PaymentException(message: String) : Exception(message) {
    object Failure : PaymentException("Payment failed")
    object InvalidArguments : PaymentException("Missing or invalid payment data")
    object UserCancel : PaymentException("Payment cancelled by the user")
}
