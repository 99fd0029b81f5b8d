/*
 * Holds a Moshi-decoded one-click token response with the same code, message and operator fields,
 * but its nested data is an access token, auth code and message id.
 */
package com.raldeno.pandakit.models

import com.raldeno.appkit.navigator.Parameterized
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OneClickTokenResult(
    val resultCode: Int?,
    val resultMsg: String?,
    val resultData: TokenResult?,
    val operatorType: OperatorType?
) : Parameterized {
    /**
     * The JSON key access_token is read into accessToken.
     */
    @JsonClass(generateAdapter = true)
    data class TokenResult(
        @Json(name = "access_token")
        val accessToken: String?,
        val authCode: String?,
        val msgId: String?
    ) : Parameterized
}
