package com.raldeno.pandakit.uimodel

/**
 * Callbacks of a promotion coupon block: its code tapped or copied, the login and gender prompts,
 * and a coupon that could not be claimed.
 */
interface PromotionListener {
    fun onCodeClick(code: String)

    fun onCopyCode(code: String)

    fun onHeadLoginClick()

    fun onGenderSelect()

    fun onGetCouponError()
}
