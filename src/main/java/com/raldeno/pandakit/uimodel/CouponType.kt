package com.raldeno.pandakit.uimodel

/** Kinds of coupons in the user's wallet. */
enum class CouponType {
    PROMOTION,
    PACKAGE,
    BIRTHDAY_GIFT,
    FREE_SHIPPING,
    CONSUMED_PROMOTION,
    EXPIRED_PROMOTION,
}
