/*
 * Signs users in and keeps their session, routing each kind of credential or stored session to a
 * connector built over one shared identity Client. Call init first: it stores the config that the
 * constructor reads to build the Client and connectors, then installs one instance with its own
 * Persistence, while getInstance otherwise lazily builds one. Successful sign-ins, refreshes and
 * guest sessions are written to Persistence, which getSession, isSignIn and getSyncValidSession
 * read back. Every response of the Client passes through an interceptor that stores a server time
 * offset, from which serverClockSkewSeconds later derives the skew used to judge expiry.
 */
package com.raldeno.auth

import android.content.Context
import android.os.SystemClock

import com.raldeno.auth.connectores.FFFacebookConnector
import com.raldeno.auth.connectores.FFGoogleConnector
import com.raldeno.auth.connectores.FFGuestConnector
import com.raldeno.auth.connectores.FFUserOtpConnector
import com.raldeno.auth.connectores.FFUserPasswordConnector
import com.raldeno.auth.connectores.AuthConnector
import com.raldeno.auth.data.models.UserInfo
import com.raldeno.auth.identity.AccessTokenResponse
import com.raldeno.auth.identity.Client
import com.raldeno.auth.identity.Persistence
import com.raldeno.auth.params.AuthParameters
import com.raldeno.auth.params.FFClientParameters
import com.raldeno.auth.params.FFFacebookParameters
import com.raldeno.auth.params.FFGoogleParameters
import com.raldeno.auth.params.FFUserOTPParameters
import com.raldeno.auth.params.FFUserPasswordParameters
import com.raldeno.auth.session.Session
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.io.IOException

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Headers

import retrofit2.Call

import timber.log.Timber

class FFAuthentication : Authentication {
    // Created on first access when none has been set.
    private var persistence: Persistence? = null
        get() {
            if (field == null) {
                field = Persistence()
            }
            return field
        }
    /**
     * Set only in the init block when authConfig is non-null; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var client: Client
    private var guestConnector: FFGuestConnector? = null
    private var userPasswordConnector: FFUserPasswordConnector? = null
    private var facebookConnector: FFFacebookConnector? = null
    private var googleConnector: FFGoogleConnector? = null
    private var userOtpConnector: FFUserOtpConnector? = null

    /**
     * Reads the companion authConfig, so init must assign it before constructing; with no config
     * the client stays unset and every connector stays null.
     */
    init {
        authConfig?.let {
            client = Client(
                it.endpoint,
                it.clientId,
                it.socialClientId,
                it.httpClientBuilder
            ) { chain ->
                // Every identity response resyncs the server time offset.
                chain.proceed(chain.request()).also { updatePersistence(it.headers) }
            }

            // Only the guest connector receives Persistence; here it is the getter's default
            // instance, and setPersistence later rebuilds this connector around the injected one.
            guestConnector = FFGuestConnector(client, persistence)
            userPasswordConnector = FFUserPasswordConnector(client)
            facebookConnector = FFFacebookConnector(client)
            googleConnector = FFGoogleConnector(client)
            userOtpConnector = FFUserOtpConnector(client)
        }
    }

    /**
     * Same as the two-argument connect with a null header.
     */
    override fun connect(authObject: AuthParameters?): Single<Session>? {
        return connect(null, authObject)
    }

    /**
     * Chooses the connector by the runtime type of authObject; a null or unmatched type returns
     * null instead of a Single.
     */
    override fun connect(header: String?, authObject: AuthParameters?): Single<Session>? {
        var session: Single<Session>? = null
        when (authObject) {
            is FFUserPasswordParameters -> {
                val call = userPasswordConnector?.connect(header, authObject) as Call<Session>
                session = RxUtils.executeCallToSingle(call)
            }
            is FFUserOTPParameters -> {
                val call = userOtpConnector?.connect(header, authObject) as Call<Session>
                session = RxUtils.executeCallToSingle(call)
            }
            is FFFacebookParameters -> {
                val call = facebookConnector?.connect(header, authObject) as Call<Session>
                session = RxUtils.executeCallToSingle(call)
            }
            is FFGoogleParameters -> {
                val call = googleConnector?.connect(header, authObject) as Call<Session>
                session = RxUtils.executeCallToSingle(call)
            }
            is FFClientParameters -> authObject.run {
                // -1 means reuse the stored guest id, falling back to 0; e.g. a stored authUserId
                // of 42 turns -1 into 42, and the id is written back so later guest sign-ins reuse
                // it.
                if (guestUserId == -1L) guestUserId = persistence?.authUserId ?: 0L

                persistence?.authUserId = guestUserId

                val call = guestConnector?.connect(header, authObject) as Call<Session>
                session = RxUtils.executeCallToSingle(call)
                    .doOnSuccess(this@FFAuthentication::setSession)
            }
            else -> {}
        }

        // Successful results of every branch are persisted here.
        return session?.doOnSuccess(this::setSession)
    }

    /**
     * Matches by substring in this order, so a provider containing both idsrv and Google goes to
     * the password connector; null selects the guest connector and an unknown provider gives null.
     */
    private fun findConnector(identityProvider: String?): AuthConnector<*>? =
        when {
            identityProvider == null -> guestConnector
            identityProvider.contains("idsrv") -> userPasswordConnector
            identityProvider.contains("Facebook") -> facebookConnector
            identityProvider.contains("Google") -> googleConnector
            else -> null
        }

    /**
     * Blocks the calling thread on the guest request and passes -1 straight to the guest
     * connector, skipping the stored-id lookup done in connect. An IOException is logged and
     * returns null without touching the stored session; a null body, as Retrofit gives for an
     * unsuccessful response, clears it.
     */
    @Synchronized
    override fun createGuestUserSession(): Session? {
        val accessToken = try {
            val call = guestConnector?.connect(null, FFClientParameters(-1L))

            call?.execute()?.body()?.apply {
                persistence?.session = this
            }.also {
                setSession(it)
            }
        } catch (e: IOException) {
            Timber.e(e)
            null
        }

        return accessToken
    }

    fun setPersistence(persistence: Persistence) {
        this.persistence = persistence
        // Rebuilt only when it already exists, so client is read only after the init block has
        // built it.
        guestConnector = guestConnector?.let { FFGuestConnector(client, persistence) }
    }

    override fun setSession(session: Session?) {
        persistence?.session = session
    }

    override fun getSession(): Session? =
        persistence?.session

    /**
     * A null session yields null rather than a Completable; the connector comes from the session's
     * identityProvider.
     */
    override fun deleteAllTokens(session: Session?, userID: Long): Completable? =
        if (session != null) {
            RxUtils.executeCallToCompletable(
                findConnector(session.identityProvider)
                    ?.deleteAllTokens(session.authorizationValue, userID) as Call<*>
            )
        } else {
            null
        }

    override fun revokeRefresh(session: Session?): Completable? =
        if (session != null) {
            RxUtils.executeCallToCompletable(
                findConnector(session.identityProvider)
                    ?.revokeRefresh(session) as Call<*>
            )
        } else {
            null
        }

    /**
     * Shares the instance lock with createGuestUserSession, which it calls reentrantly. With no
     * stored session a guest one is created; an expired one is refreshed synchronously through the
     * connector for its provider. A refresh that returns unsuccessful or without a body stores
     * null, while an IOException keeps the expired session. Returns whatever is stored afterwards.
     */
    @Synchronized
    override fun getSyncValidSession(): Session? {
        return persistence?.let { preference ->
            if (getSession() == null) {
                setSession(createGuestUserSession())
            } else if (getSession()?.isExpired(serverClockSkewSeconds(preference.timestampOffset)) == true) {
                val executedCall = findConnector(getSession()?.identityProvider)?.refresh(getSession())

                try {
                    setSession(executedCall?.execute()?.takeIf { it.isSuccessful }?.body()?.apply {
                        preference.session = this
                    })
                } catch (e: IOException) {
                    e.printStackTrace()
                    setSession(getSession())
                }
            }

            getSession()
        }
    }

    /**
     * On success the refreshed session replaces the stored one; a null session yields null.
     */
    override fun refresh(session: Session?): Single<Session>? =
        if (session != null) {
            RxUtils.executeCallToSingle(
                findConnector(session.identityProvider)
                    ?.refresh(session) as Call<Session>
            )
                .doOnSuccess { setSession(it) }
        } else {
            null
        }

    override fun getUserInfo(session: Session?): Single<UserInfo>? =
        if (session != null) {
            RxUtils.executeCallToSingle(
                findConnector(session.identityProvider)
                    ?.getUserInfo(session.authorizationValue) as Call<UserInfo>
            )
        } else {
            null
        }

    /**
     * True only when the stored session carries an identityProvider; findConnector treats a null
     * provider as a guest session.
     */
    override fun isSignIn(): Boolean = persistence?.session?.identityProvider != null

    override fun getLastLocalAuthTime(): Long {
        return persistence?.lastLocalAuthTime ?: 0L
    }

    override fun setLastLocalAuthTime(lastLocalAuthTime: Long) {
        persistence?.lastLocalAuthTime = lastLocalAuthTime
    }

    /**
     * Returns the raw stored offset in milliseconds (server time minus elapsedRealtime), not the
     * skew; serverClockSkewSeconds reads 0 as unsynced.
     */
    override fun getServerTimeOffset(): Long {
        return persistence?.timestampOffset ?: 0L
    }

    /**
     * Always uses the Google connector, whatever session is stored.
     */
    override fun requestAccessToken(
        code: String,
        cId: String,
        cs: String
    ): Single<AccessTokenResponse>? {
        val call = googleConnector?.getAccessToken(code, cId, cs) as Call<AccessTokenResponse>
        return RxUtils.executeCallToSingle(call)
    }

    /**
     * Errors are turned into completion, so the stored session is cleared even when the server
     * revoke fails.
     */
    override fun revoke(session: Session?): Completable? =
        if (session != null) {
            RxUtils.executeCallToCompletable(
                findConnector(session.identityProvider)
                    ?.revoke(session) as Call<*>
            )
                .onErrorComplete()
                .doOnComplete { setSession(null) }
        } else {
            null
        }

    /**
     * Runs in the Client interceptor for each response. The header value, which may be absent,
     * goes to getTime with the timezone, format and index constants; subtracting elapsedRealtime,
     * which wall-clock changes do not affect, gives the offset. Example: a header time of 100,000
     * ms at elapsedRealtime 40,000 stores 60,000.
     */
    private fun updatePersistence(headers: Headers) {
        val timestamp = com.raldeno.auth.utils.getTime(
            GMT_TIMEZONE,
            SERVER_TIME_SYNC_DATE_FORMAT,
            SERVER_TIME_SYNC_OFFSET_START_INDEX,
            SERVER_TIME_SYNC_OFFSET_END_INDEX,
            headers[SERVER_TIME_SYNC_HEADER_KEY]
        )
        val offset = timestamp - SystemClock.elapsedRealtime()

        persistence?.timestampOffset = offset
    }

    companion object {
        const val AKAMAI_HEADER: String = "X-acf-sensor-data"

        private var authConfig: ApiAuthConfig? = null

        /**
         * Volatile so the unsynchronized first read in getInstance sees a fully published
         * instance.
         */
        @Volatile
        private var authentication: FFAuthentication? = null

        @JvmStatic
        fun isInit() = authentication != null

        /**
         * Double-checked locking on the class object; builds an instance from whatever authConfig
         * is set, possibly none.
         */
        @JvmStatic
        fun getInstance(): Authentication? =
            authentication ?: synchronized(FFAuthentication::class.java) {
                authentication ?: FFAuthentication().also {
                    authentication = it
                }
            }

        /**
         * Helps us to initialize our lib.
         * @param appContext The Application Context.
         * @param authConfig The lib configuration.
         * @return true if the initialization succeeded, false otherwise.
         */
        @JvmStatic
        suspend fun init(appContext: Context?, authConfig: ApiAuthConfig?): Boolean =
            withContext(Dispatchers.IO) {
                // Any exception, including the null-argument checks below, makes init return
                // false; on success the new instance replaces any one made earlier by getInstance.
                try {
                    if (appContext == null) throw IllegalArgumentException("App context cannot be null")
                    if (authConfig == null) throw IllegalArgumentException("ApiAuthConfig cannot be null")

                    // Assigned before the constructor below, whose init block reads it.
                    FFAuthentication.authConfig = authConfig
                    ContextProvider.create(appContext)
                    authentication = FFAuthentication().also {
                        // Preferences are initialized before setPersistence moves the guest
                        // connector onto this Persistence.
                        it.setPersistence(Persistence().also { p -> p.initializeSharedPreferences() })
                    }
                    true
                } catch (exception: Exception) {
                    false
                }
            }
    }
}

/**
 * The server clock's lead over the device clock in seconds, from a stored offset (server time
 * minus elapsedRealtime, in milliseconds); 0 when no offset is stored.
 */
fun serverClockSkewSeconds(timestampOffset: Long): Long =
    if (timestampOffset == 0L) 0L else (SystemClock.elapsedRealtime() + timestampOffset - System.currentTimeMillis()) / 1000
