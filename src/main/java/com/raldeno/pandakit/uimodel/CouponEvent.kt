package com.raldeno.pandakit.uimodel

/** Posted through EventBus when the user subscribed to a coupon. */
interface CouponEvent {
    fun onCouponSubscribed()
}
