package com.raldeno.farfetchshop.app

import com.squareup.moshi.JsonClass

/** User traits sent to Castle; every field is optional. */
@JsonClass(generateAdapter = true)
data class CastleTrackingData(
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null
)
