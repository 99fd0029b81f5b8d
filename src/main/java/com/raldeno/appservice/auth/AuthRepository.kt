/*
 * Obtains, refreshes, stores and revokes auth tokens through a Retrofit AuthService, keeping the
 * current token both in memory and in KeyChainStore. Sign-in flows, refreshTokenIfNeeded,
 * validation, cancel and revoke first send into requestChannel, a one-slot channel, so only one of
 * them runs at a time and later callers suspend until the slot is received back. releaseSlot frees
 * the slot only while the channel is still current. On InvalidGrant, logout or revoke, the channel
 * is cancelled and replaced, so waiting callers fail with CancellationException instead of
 * continuing on a lost session. refreshTokenIfNeeded hands callers a usable token by returning,
 * refreshing or replacing the stored one according to its state and grant type.
 */
package com.raldeno.appservice.auth

import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.auth.AuthToken.State
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.ApiRepository
import com.raldeno.appservice.common.KeyChainStore
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.toResponseException
import com.raldeno.appservice.facebook.FacebookSocialInfo
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import retrofit2.HttpException

class AuthRepository(
    private val authService: AuthService = ApiClient.retrofit.create(AuthService::class.java)
) : ApiRepository {

    // Single-slot channel used as a lock: send before an auth request, receive after it
    private var requestChannel = Channel<Unit>(1)
    /**
     * Holds a space-joined scope string per grant type, filled by setScopes. The request builders
     * read it with !!, so a grant type without an entry fails with NullPointerException before any
     * network call.
     */
    val scopesByGrantType = mutableMapOf<GrantType, String>()

    /**
     * Counts consecutive socket timeouts during refresh and returns to 0 only after a successful
     * refresh.
     */
    private var retryCount: Int = 0

    /**
     * Loaded from KeyChainStore at construction. deleteAuthToken clears this field directly
     * instead of going through the setter.
     */
    private var _authToken: AuthToken? = KeyChainStore.loadAuthToken()
    /**
     * Every assignment through this property is also saved to KeyChainStore, so a new token is
     * available after a restart.
     */
    var authToken: AuthToken?
        get() = _authToken
        set(value) {
            _authToken = value
            KeyChainStore.saveAuthToken(value)
        }

    /**
     * Guest tokens get CLIENT_SCOPE_SET and all user grant types get USER_SCOPE_SET. The finished
     * map is then handed to AuthToken.registerScopes.
     */
    init {
        setScopes(CLIENT_SCOPE_SET, setOf(GrantType.GUEST_USER))
        setScopes(USER_SCOPE_SET, setOf(GrantType.PASSWORD, GrantType.SMS_CODE, GrantType.WECHAT, GrantType.REFRESH_TOKEN, GrantType.FACEBOOK, GrantType.OPEN_ID))
        AuthToken.registerScopes(scopesByGrantType)
    }

    /**
     * Cancelling the old channel fails any coroutine suspended in send on it. The new channel
     * starts empty, so the next caller gets the slot at once, and holders of the old channel skip
     * receive in releaseSlot.
     */
    private fun resetRequestChannel() {
        requestChannel.cancel()
        requestChannel = Channel(1)
    }

    private fun deleteAuthToken() {
        _authToken = null
        KeyChainStore.deleteAuthToken()
    }

    /**
     * The reset comes first and cancels pending auth requests. The event is posted before the
     * account data is cleared because postTokenInvalidEvent reads accountRepo.user to set
     * hasUserToken.
     */
    fun logout() {
        resetRequestChannel()
        postTokenInvalidEvent()
        accountRepo.clearUserInfo()
        accountRepo.clearUserCache()
        deleteAuthToken()
    }

    private fun postTokenInvalidEvent() {
        // True only when a user with a non-blank userId is present.
        val hasUserToken = !accountRepo.user?.userId.isNullOrBlank()
        EventBus.post(AuthEvent::class) {
            it.onTokenInvalid(hasUserToken)
        }
    }

    /**
     * The token is stored only when needPersist is true; validateUserTokenByPassword passes false.
     */
    suspend fun requestPasswordAuthToken(
        username: String,
        password: String,
        captcha: Captcha?,
        needPersist: Boolean
    ): AuthToken {
        val grantType = GrantType.PASSWORD
        return requestNewAuthToken(
            UserPasswordRequest(scopesByGrantType[grantType]!!, username, password, captcha, grantType),
            needPersist
        )
    }

    /**
     * Stores the guest token on success but takes no lock itself; requestGuestToken wraps it in
     * requestTokenFlow.
     */
    suspend fun requestGuestAuthToken(): AuthToken {
        val grantType = GrantType.GUEST_USER
        return requestNewAuthToken(GuestUserRequest(scopesByGrantType[grantType]!!, grantType))
    }

    private suspend fun refreshAccessToken(): AuthToken {
        // With no refresh token nothing can be refreshed, so this reports InvalidGrant, which
        // callers treat as a lost session.
        if (authToken?.refreshToken == null) throw AuthException.InvalidGrant

        // A token that is already VALID is returned without a network call.
        if (authToken!!.state == State.VALID) return authToken!!

        val grantType = GrantType.REFRESH_TOKEN
        val refreshRequest = with(authToken!!) {
            RefreshRequest(
                scope = scopesByGrantType[grantType]!!,
                refreshToken = refreshToken!!,
                grantType = grantType
            )
        }
        return try {
            val accessToken = requestNewAuthToken(refreshRequest)
            retryCount = 0
            accessToken
        } catch (e: Exception) {
            when {
                // A rejected refresh goes to requestAuthToken with REFRESH_TOKEN. Unless the token
                // is VALID, that deletes it, posts the invalid event and throws InvalidGrant.
                e is AuthException && e == AuthException.InvalidGrant -> {
                    requestAuthToken(grantType)
                }
                // Retries run with retryCount going 0→1, then 1→2; a third timeout is logged and
                // rethrown. Each retry raises ApiClient.timeout to at least 15 when a timeout is
                // set, and a null timeout stays null.
                e is SocketTimeoutException && retryCount < 2 -> {
                    ApiClient.timeout = ApiClient.timeout?.let { maxOf(it, 15) }
                    retryCount += 1
                    refreshAccessToken()
                }
                else -> {
                    Logger.error("Refresh access token error", e)
                    throw e
                }
            }
        }
    }

    /**
     * Holds the slot while passing a usable token to completion. InvalidGrant resets the channel,
     * so every caller queued behind this one is cancelled; other errors only free the slot. Both
     * are rethrown.
     */
    suspend fun refreshTokenIfNeeded(completion: (AuthToken) -> Unit) {
        try {
            val channel = requestChannel
            channel.send(Unit)
            try {
                getValidToken(completion)
                releaseSlot(channel)
            } catch (e: Exception) {
                when (e) {
                    AuthException.InvalidGrant -> {
                        resetRequestChannel()
                    }
                    else -> {
                        releaseSlot(channel)
                    }
                }
                throw e
            }
        } catch (cancellationException: CancellationException) {
            Logger.error("Pending auth requests are cancelled", cancellationException)
            throw cancellationException
        }
    }

    /**
     * With no stored token, requestAuthToken gets a null grant type, which becomes a guest
     * request. NEED_REFRESH refreshes, and INVALID re-requests according to the stored grant type.
     */
    private suspend fun getValidToken(completion: (AuthToken) -> Unit) {
        val accessToken = authToken?.run {
            when (state) {
                State.VALID -> authToken!!
                State.NEED_REFRESH -> refreshAccessToken()
                State.INVALID -> requestAuthToken()
            }
        } ?: run {
            requestAuthToken()
        }
        completion.invoke(accessToken)
    }

    /**
     * Guest and client-credential sessions are renewed quietly with a new guest token. User grant
     * types cannot be renewed here, so the token is deleted, the event posted and InvalidGrant
     * thrown.
     */
    private suspend fun requestAuthToken(grantType: GrantType? = authToken?.grantType): AuthToken {
        if (authToken?.state == State.VALID) return authToken!!
        return when (grantType ?: GrantType.GUEST_USER) {
            GrantType.GUEST_USER, GrantType.CLIENT_CREDENTIALS -> {
                if (authToken?.state == State.INVALID) {
                    postTokenInvalidEvent()
                }
                requestGuestAuthToken()
            }
            GrantType.PASSWORD, GrantType.SMS_CODE, GrantType.WECHAT, GrantType.FACEBOOK, GrantType.OPEN_ID, GrantType.REFRESH_TOKEN -> {
                deleteAuthToken()
                postTokenInvalidEvent()
                throw AuthException.InvalidGrant
            }
        }
    }

    /**
     * Takes the slot so no auth request is in flight, then deletes the token. The reset frees the
     * slot and cancels any waiters.
     */
    suspend fun cancelReqChannelAndDeleteAuthToken() {
        requestChannel.send(Unit)
        deleteAuthToken()
        resetRequestChannel()
    }

    suspend fun requestGuestToken(): AuthToken {
        return requestTokenFlow {
            requestGuestAuthToken()
        }
    }

    suspend fun requestUserTokenByPassword(
        email: String,
        password: String,
        captcha: Captcha? = null,
        needPersist: Boolean = true
    ): AuthToken {
        return requestTokenFlow {
            requestPasswordAuthToken(email, password, captcha, needPersist)
        }
    }

    suspend fun requestUserTokenByWeChat(
        code: String,
        openId: String,
        unionId: String? = null,
        needPersist: Boolean = true
    ): AuthToken {
        return requestTokenFlow {
            with(GrantType.WECHAT) {
                requestNewAuthToken(
                    WeChatRequest(
                        scopesByGrantType[this]!!,
                        code,
                        openId,
                        unionId,
                        this
                    ),
                    needPersist
                )
            }
        }
    }

    suspend fun requestUserTokenBySmsCode(
        mobileNo: String,
        smsCode: String,
        isAutoRegistration: Boolean,
        needPersist: Boolean = true
    ): AuthToken {
        return requestTokenFlow {
            with(GrantType.SMS_CODE) {
                requestNewAuthToken(
                    PhoneSmsRequest(
                        scopesByGrantType[this]!!,
                        mobileNo,
                        smsCode,
                        this
                    ),
                    needPersist,
                    isAutoRegistration
                )
            }
        }
    }

    suspend fun requestUserTokenByFacebook(
        facebookToken: String,
        facebookSocialInfo: FacebookSocialInfo,
        ffToken: String? = null,
        needPersist: Boolean = true
    ): AuthToken {
        return requestTokenFlow {
            requestNewAuthToken(FacebookRequest(facebookToken, facebookSocialInfo, ffToken), needPersist)
        }
    }

    /**
     * One-click sign-in uses the OPEN_ID scope, always stores the token and always requests
     * auto-registration.
     */
    suspend fun requestUserTokenByOneClickAssertion(assertion: String): AuthToken {
        return requestTokenFlow {
            requestNewAuthToken(
                OneClickRequest(
                    scopesByGrantType[GrantType.OPEN_ID]!!,
                    assertion
                ),
                needPersist = true,
                isAutoRegistration = true
            )
        }
    }

    /**
     * registrationType is "AutoRegistration" only when isAutoRegistration is true, otherwise null.
     * The grant type is stamped on the returned token because requestAuthToken later uses it to
     * decide whether a guest token may replace the session. HTTP errors are converted with
     * toResponseException(AuthException), and other errors pass through unchanged.
     */
    private suspend fun requestNewAuthToken(
        requestBody: AuthRequest,
        needPersist: Boolean = true,
        isAutoRegistration: Boolean = false
    ): AuthToken {
        val registrationType = if (isAutoRegistration) "AutoRegistration" else null
        return try {
            val newAccessToken = authService.requestToken(requestBody, registrationType)
            newAccessToken.grantType = requestBody.grantType
            if (needPersist) {
                authToken = newAccessToken
            }
            newAccessToken
        } catch (e: Exception) {
            Logger.error("Request new access token error", e)
            throw if (e is HttpException) e.toResponseException(AuthException) else e
        }
    }

    /**
     * Checks credentials under the lock without storing the result, leaving the current session
     * unchanged. Unlike requestTokenFlow, it frees the slot in finally on every outcome, including
     * InvalidGrant.
     */
    suspend fun validateUserTokenByPassword(
        username: String,
        password: String,
        captcha: Captcha?
    ): AuthToken {
        val channel = requestChannel
        channel.send(Unit)
        try {
            return requestPasswordAuthToken(username, password, captcha, false)
        } finally {
            releaseSlot(channel)
        }
    }

    /**
     * After a reset the captured channel is cancelled, and receiving from it would throw. The
     * identity check skips it because this caller does not hold the new channel's slot.
     */
    private suspend fun releaseSlot(channel: Channel<Unit>) {
        if (channel === requestChannel) channel.receive()
    }

    /**
     * Runs a sign-in request while holding the slot. InvalidGrant resets the channel and cancels
     * queued callers; success or any other error frees the slot.
     */
    private suspend fun requestTokenFlow(requestToken: suspend () -> AuthToken): AuthToken {
        val channel = requestChannel
        channel.send(Unit)
        try {
            val accessToken = requestToken()
            releaseSlot(channel)
            return accessToken
        } catch (e: Exception) {
            if (e == AuthException.InvalidGrant) {
                resetRequestChannel()
            } else {
                releaseSlot(channel)
            }
            throw e
        }
    }

    /**
     * This send has no matching receive; resetRequestChannel frees the slot on every path.
     */
    suspend fun revokeAuthToken() {
        requestChannel.send(Unit)

        // With no stored token there is nothing to revoke. Local deletion happens in finally, so a
        // failed revoke call still ends the session on this device.
        val revokeRequest = with(authToken ?: run { resetRequestChannel(); return }) {
            // The refresh token is sent when present, otherwise the access token; the type hint
            // comes from hasRefreshToken.
            RevokeRequest(
                refreshToken ?: accessToken,
                if (hasRefreshToken) RevokeRequest.TypeHint.REFRESH_TOKEN else RevokeRequest.TypeHint.ACCESS_TOKEN
            )
        }

        try {
            authService.revokeToken(revokeRequest)
        } catch (e: Exception) {
            Logger.error("Revoke auth token error", e)
        } finally {
            deleteAuthToken()
            resetRequestChannel()
        }
    }

    /**
     * Each listed grant type gets the scopes' raw values joined by spaces, e.g. raw values read
     * and write give "read write". A later call overwrites the entry for the same grant type.
     */
    fun setScopes(scopes: Set<Scope>, grantTypes: Set<GrantType>) {
        grantTypes.forEach { grantType ->
            scopesByGrantType[grantType] = scopes.joinToString(" ") { scope -> scope.rawValue }
        }
    }
}
