package com.raldeno.appservice.auth

import com.squareup.moshi.Json

/**
 * OAuth token as returned by the identity service, stamped with the time it was received.
 */
data class AuthToken(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String? = null,
    @Json(name = "expires_in") val expiresIn: Long = 0,
    @Json(name = "token_type") val tokenType: String? = null,
    val scope: String? = null,
    var grantType: GrantType? = null,
    val receivedAt: Long = System.currentTimeMillis(),
) {
    enum class State { VALID, NEED_REFRESH, INVALID }

    val hasRefreshToken: Boolean
        get() = !refreshToken.isNullOrBlank()

    /** Expired tokens need a refresh when they carry a refresh token; otherwise they are invalid. */
    val state: State
        get() = when {
            System.currentTimeMillis() < receivedAt + (expiresIn - EXPIRY_MARGIN_SECONDS) * 1000 -> State.VALID
            hasRefreshToken -> State.NEED_REFRESH
            else -> State.INVALID
        }

    val isValid: Boolean
        get() = state == State.VALID

    companion object {
        private const val EXPIRY_MARGIN_SECONDS = 60L

        private var scopesByGrantType: Map<GrantType, String> = emptyMap()

        /** Lets tokens without a stored grant type find it from their scope. */
        fun registerScopes(scopes: Map<GrantType, String>) {
            scopesByGrantType = scopes.toMap()
        }

        fun grantTypeOf(scope: String?): GrantType? =
            scopesByGrantType.entries.firstOrNull { it.value == scope }?.key
    }
}
