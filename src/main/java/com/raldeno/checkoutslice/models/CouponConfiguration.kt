package com.raldeno.checkoutslice.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

/**
 * All fields are nullable, so any missing JSON key becomes null.
 */
@JsonClass(generateAdapter = true)
data class CouponConfiguration(
    val tcTitle: String?,
    val tcDetail: String?,
    val title: String?,
    val promotionId: String?,
    val couponImage: Media?
) : BWCustomizable
