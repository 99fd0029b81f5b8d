/*
 * Exchanges a WeChat authorization code and app id for WeChat tokens through a single GET call.
 * Every token field arrives nullable, so callers must check each one.
 */
package com.raldeno.appservice.external

import retrofit2.http.GET
import retrofit2.http.Query

interface ExternalTokenService {
    /** Exchanges a WeChat authorization code for its tokens. */
    @GET("v1/externalTokens/wechat")
    suspend fun getWeChatAuthToken(@Query("code") code: String, @Query("appId") appId: String): WeChatAuthToken
}

data class WeChatAuthToken(
    val accessToken: String?,
    val openId: String?,
    val unionId: String?,
    val refreshToken: String? = null,
    val expiresIn: Long? = null,
)
