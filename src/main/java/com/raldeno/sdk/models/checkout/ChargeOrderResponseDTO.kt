/*
 * Holds one charge result, with every field declared non-null, including the URLs, a
 * payment-confirmation action and the instrument list.
 */
package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.models.checkout.payments.ChargeInstrumentDTO

data class ChargeOrderResponseDTO(
  val id: String,
  val status: Status,
  val redirectUrl: String,
  val returnUrl: String,
  val cancelUrl: String,
  val confirmPaymentAction: ConfirmPaymentActionDTO,
  val chargeInstruments: List<ChargeInstrumentDTO>
)
