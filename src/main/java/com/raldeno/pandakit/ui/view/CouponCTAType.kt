package com.raldeno.pandakit.ui.view

/** What a coupon's button does. */
enum class CouponCTAType {
    /** Opens the listing the coupon applies to. */
    PLP,
    SUBSCRIBE,
    CHECKOUT_PROMO,
    CLAIM_REWARD_PACKAGE,
    UNAVAILABLE,
    NONE,
}
