/*
 * Moshi reads and writes each grant type by its Json name, e.g. SMS_CODE as sms_code. The scope
 * sets below give a guest token five scopes and a user token every Scope except
 * INT_COMMERCE_PROMOTIONS.
 */
package com.raldeno.appservice.auth

import com.squareup.moshi.Json

enum class GrantType {
    @Json(name = "client_credentials") CLIENT_CREDENTIALS,
    @Json(name = "guest_user") GUEST_USER,
    @Json(name = "password") PASSWORD,
    @Json(name = "sms_code") SMS_CODE,
    @Json(name = "wechat") WECHAT,
    @Json(name = "refresh_token") REFRESH_TOKEN,
    @Json(name = "facebook") FACEBOOK,
    @Json(name = "open_id") OPEN_ID,
}

/** Scopes of a guest (client) token. */
val CLIENT_SCOPE_SET: Set<Scope> = setOf(
    Scope.API, Scope.COMMERCE_PROMOTIONS, Scope.COMMERCE_BAGS_READ, Scope.EXPERIMENTATION_FTOGGLE_READ,
    Scope.DRAGON_CONTENTENGAGEMENT_READ,
)

/** Scopes of a signed-in user's token. */
val USER_SCOPE_SET: Set<Scope> = Scope.entries.toSet() - Scope.INT_COMMERCE_PROMOTIONS
