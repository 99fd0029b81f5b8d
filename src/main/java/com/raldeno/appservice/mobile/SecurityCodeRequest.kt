/*
 * Pairs a phone number with a security code, both required, as JSON.
 */
package com.raldeno.appservice.mobile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecurityCodeRequest(
    val phoneNumber: String,
    val securityCode: String
)
