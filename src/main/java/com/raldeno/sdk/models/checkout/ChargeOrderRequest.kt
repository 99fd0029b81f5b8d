/*
 * Request body for charging an order, holding the return and cancel URLs.
 */
package com.raldeno.sdk.models.checkout

internal data class ChargeOrderRequest (
    val returnUrl: String,
    val cancelUrl: String
)
