/*
 * Body for a password-change request; username and both passwords are required, and captcha may be
 * null.
 */
package com.raldeno.appservice.user

import com.raldeno.appservice.auth.Captcha
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ChangePasswordRequest(
    public val username: String,
    public val oldPassword: String,
    public val newPassword: String,
    public val captcha: Captcha?
)
