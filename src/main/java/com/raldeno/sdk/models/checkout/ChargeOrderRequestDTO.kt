/*
 * Pairs the required return and cancel URLs for a charge.
 */
package com.raldeno.sdk.models.checkout

data class ChargeOrderRequestDTO(
  val returnUrl: String,
  val cancelUrl: String
)
