package com.raldeno.accountslice.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

/** The referral programme's terms and conditions text from content. */
@JsonClass(generateAdapter = true)
data class ProgramTCComponent(val programTC: String?) : BWCustomizable
