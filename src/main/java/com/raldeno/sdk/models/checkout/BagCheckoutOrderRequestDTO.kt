/*
 * Checkout options where only usePaymentIntent is required; shipping defaults to ByMerchant with
 * no address IDs.
 */
package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.enums.ShippingMode

data class BagCheckoutOrderRequestDTO(
  val usePaymentIntent: Boolean,
  val shippingMode: ShippingMode = ShippingMode.ByMerchant,
  val shippingAddressId: String? = null,
  val billingAddressId: String? = null
)
