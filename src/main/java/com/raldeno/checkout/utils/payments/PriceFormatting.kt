package com.raldeno.checkout.utils.payments

import com.raldeno.checkout.utils.DeliveryOptionUtils

/**
 * The price in the checkout country's currency format.
 */
fun Number.toFormattedPrice(): String = DeliveryOptionUtils.formatPrice(toDouble())

@JvmName("formatPrice")
fun toFormattedPrice(price: Number): String = price.toFormattedPrice()
