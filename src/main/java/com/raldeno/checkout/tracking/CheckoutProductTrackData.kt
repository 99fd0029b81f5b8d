package com.raldeno.checkout.tracking

import java.io.Serializable

/**
 * One ordered product as sent, in a JSON list, with the purchase tracking events.
 */
class CheckoutProductTrackData @JvmOverloads constructor(
    productId: Int,
    quantity: Int,
    unitPrice: Double,
    size: String = ""
) : Serializable {
    @JvmField
    val id: Int = productId

    @JvmField
    val quantity: Int = quantity

    @JvmField
    val price: Double = unitPrice

    @JvmField
    val size: String = size
}
