package com.raldeno.loyaltyslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class CouponCenterContentDescription : ContentDescriptionAble {
    PAGE_COUPON_CONSUMED,
    PAGE_COUPON_EXPIRED,
    PAGE_COUPON_PACKAGE,
    PAGE_COUPON_PROMOTION,
    TV_COUPON_CONSUMED,
    TV_COUPON_EXPIRED,
    TV_COUPON_HISTORY_ENTRANCE,
    TV_COUPON_PACKAGE,
    TV_COUPON_PROMOTION;

    override val value: String = name.lowercase(Locale.ROOT)
}
