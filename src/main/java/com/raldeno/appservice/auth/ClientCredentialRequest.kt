/*
 * Holds a client-credentials auth request whose grant type defaults to CLIENT_CREDENTIALS and
 * whose JSON adapter Moshi generates.
 */
package com.raldeno.appservice.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ClientCredentialRequest(
    val scope: String,
    val guestUserId: String? = null,
    override var grantType: GrantType = GrantType.CLIENT_CREDENTIALS,
) : AuthRequest()
