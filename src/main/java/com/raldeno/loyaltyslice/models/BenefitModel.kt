package com.raldeno.loyaltyslice.models

import android.graphics.drawable.Drawable

/** A benefit tile of the access card; [badge] marks benefits of one tier only. */
data class BenefitModel(
    val imageUrl: String?,
    val title: String?,
    val id: String?,
    val tierImage: String?,
    val badge: Drawable?,
    val startColor: Int?,
    val endColor: Int?,
    val rewardDetailModel: RewardDetailModel? = null
)
