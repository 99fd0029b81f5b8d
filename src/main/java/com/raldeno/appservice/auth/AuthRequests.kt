/*
 * Request bodies posted to the token endpoint, one class per way of getting a token, each an
 * AuthRequest whose grantType defaults to the matching GrantType. RevokeRequest is posted to the
 * revocation endpoint instead, naming the token and its kind, and Captcha carries a captcha
 * answer.
 */
package com.raldeno.appservice.auth

import com.raldeno.appservice.facebook.FacebookSocialInfo

data class GuestUserRequest(
    val scope: String,
    override var grantType: GrantType = GrantType.GUEST_USER,
) : AuthRequest()

data class RefreshRequest(
    val scope: String,
    val refreshToken: String,
    override var grantType: GrantType = GrantType.REFRESH_TOKEN,
) : AuthRequest()

data class WeChatRequest(
    val scope: String,
    val code: String,
    val openId: String,
    val unionId: String?,
    override var grantType: GrantType = GrantType.WECHAT,
) : AuthRequest()

data class PhoneSmsRequest(
    val scope: String,
    val mobileNo: String,
    val smsCode: String,
    override var grantType: GrantType = GrantType.SMS_CODE,
) : AuthRequest()

/**
 * Unlike the other sign-in requests it sends no scope, and ffToken is optional and null by
 * default.
 */
data class FacebookRequest(
    val facebookToken: String,
    val socialInfo: FacebookSocialInfo,
    val ffToken: String? = null,
    override var grantType: GrantType = GrantType.FACEBOOK,
) : AuthRequest()

data class OneClickRequest(
    val scope: String,
    val assertion: String,
    override var grantType: GrantType = GrantType.OPEN_ID,
) : AuthRequest()

data class RevokeRequest(
    val token: String,
    val tokenTypeHint: TypeHint = TypeHint.ACCESS_TOKEN,
    override var grantType: GrantType = GrantType.CLIENT_CREDENTIALS,
) : AuthRequest() {
    /**
     * Moshi writes each hint by its Json name, so ACCESS_TOKEN goes out as access_token.
     */
    enum class TypeHint {
        @com.squareup.moshi.Json(name = "access_token") ACCESS_TOKEN,
        @com.squareup.moshi.Json(name = "refresh_token") REFRESH_TOKEN,
    }
}

/** Tencent captcha answer sent with password and sms requests. */
data class Captcha(val ticket: String, val randStr: String)
