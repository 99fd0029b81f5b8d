package com.raldeno.loyaltyslice.adapters

/** The coupon center's tabs, [index] being the tab position: active, claimable, consumed, expired. */
enum class CouponType(val index: Int) {
    PROMOTION(0),
    PACKAGE(1),
    CONSUMED_PROMOTION(2),
    EXPIRED_PROMOTION(3),
}
