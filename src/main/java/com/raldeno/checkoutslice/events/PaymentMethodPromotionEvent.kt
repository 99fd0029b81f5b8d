package com.raldeno.checkoutslice.events

/** Told when the payment promotions of the checkout change. */
interface PaymentMethodPromotionEvent {
    fun onPromotionUpdated()
}
