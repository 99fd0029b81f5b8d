package com.raldeno.accountslice.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.pandakit.content.models.Media
import com.squareup.moshi.JsonClass

/** A content banner of the referral pages: its [media]. */
@JsonClass(generateAdapter = true)
data class BannerComponent(val media: Media?) : BWCustomizable
