package com.raldeno.pandakit.events

import com.raldeno.appkit.common.Result
import com.raldeno.appservice.checkout.CheckoutOrder
import com.raldeno.appservice.checkout.CheckoutRequest

/** Checkout requests, posted on the event bus to whoever runs the checkout flow. */
interface CheckoutEvent {
    /** Where a checkout was started. */
    enum class Source { BAG, PDP }

    /** Checks out [items] of the bag, for [userId] when the whole bag is included; the order comes to [onResult]. */
    fun checkout(userId: String?, items: List<CheckoutRequest.Item>, onResult: (Result<CheckoutOrder>) -> Unit) {}

    /** Checks out the single product [item] of a product page; the order comes to [onResult]. */
    fun onCheckout(item: CheckoutRequest.Item, onResult: (Result<CheckoutOrder>) -> Unit) {}
}
