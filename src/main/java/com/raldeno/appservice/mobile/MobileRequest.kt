/*
 * Request body carrying a phone number and an optional captcha, null by default.
 */
package com.raldeno.appservice.mobile

import com.raldeno.appservice.auth.Captcha
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileRequest(
    val phoneNumber: String,
    val captcha: Captcha? = null
)
