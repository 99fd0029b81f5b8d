package com.raldeno.appservice.auth

import com.squareup.moshi.JsonClass

/**
 * grantType defaults to PASSWORD and is a var overriding AuthRequest's member, so it can change
 * after construction.
 */
@JsonClass(generateAdapter = true)
data class UserPasswordRequest(
    val scope: String,
    val username: String,
    val password: String,
    val captcha: Captcha?,
    override var grantType: GrantType = GrantType.PASSWORD
) : AuthRequest() {
    init {
        // Both values are read here but neither result is used.
        grantType
        val guestUser = GrantType.GUEST_USER
    }
}
