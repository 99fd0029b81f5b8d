package com.raldeno.accountslice.models

import androidx.annotation.ColorInt

/**
 * A referral reward coupon as listed: its code, discount and validity, and the rule text whose
 * [linkText] part opens the terms of [promotionId].
 */
data class ReferralPromoCodeUIModel(
    val id: String,
    val title: String?,
    @ColorInt val titleColor: Int,
    @ColorInt val textColor: Int,
    val promoCode: String?,
    val validDate: String?,
    val ruleText: String,
    val linkText: String,
    val promotionId: String?,
    val discountValue: String?,
    val discountSymbol: String?,
)
