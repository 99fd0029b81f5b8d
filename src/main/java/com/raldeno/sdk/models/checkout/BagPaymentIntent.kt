/*
 * Checkout model with one flag: whether the bag uses a payment intent.
 */
package com.raldeno.sdk.models.checkout

internal data class BagPaymentIntent(
    val usePaymentIntent: Boolean
)
