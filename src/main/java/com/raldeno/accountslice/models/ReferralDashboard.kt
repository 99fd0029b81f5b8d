package com.raldeno.accountslice.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

/** The referral dashboard content page: its [code] and the content [components] it is made of. */
@JsonClass(generateAdapter = true)
data class ReferralDashboard(
    val code: String,
    val components: List<BWCustomizable>,
)
