package com.raldeno.pandakit.uimodel

/** Taps on the coupon cards of a page. */
interface CouponActions {
    fun onCouponCTAClick(couponUiState: CouponUiState)

    fun onPromotionClick(promotionId: String?)

    fun onPageResumed()
}
