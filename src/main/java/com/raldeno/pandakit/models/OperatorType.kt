package com.raldeno.pandakit.models

import com.squareup.moshi.Json

/** The mobile carrier that verifies the number in one-click login; desc names it to the user. */
enum class OperatorType(val desc: String) {
    @Json(name = "CM") CHINA_MOBILE("China Mobile"),
    @Json(name = "CU") CHINA_UNICOM("China Unicom"),
    @Json(name = "CT") CHINA_TELECOM("China Telecom")
}
