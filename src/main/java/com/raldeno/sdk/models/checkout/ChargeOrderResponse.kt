/*
 * Charge result with the order id, Status, redirect, return and cancel URLs, and a
 * ConfirmPaymentAction.
 */
package com.raldeno.sdk.models.checkout

internal data class ChargeOrderResponse (
    val id: String,
    val status: Status,
    val redirectUrl: String,
    val returnUrl: String,
    val cancelUrl: String,
    val confirmPaymentAction: ConfirmPaymentAction
)
