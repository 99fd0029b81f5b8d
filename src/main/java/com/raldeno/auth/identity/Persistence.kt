/*
 * Keeps authentication state (a JSON-serialized Session, the user id, a server timestamp offset
 * and the last local authentication time) in SharedPreferences under fixed string keys.
 * initializeSharedPreferences must run first: until it sets the preferences, getters return only
 * in-memory values and setters change only memory. After that, the scalar getters read from
 * storage on every call and the setters write through with a synchronous commit. The session is
 * different: it is cached after its first successful load. Initialization runs on the injected
 * dispatcher, IO by default, and fills the backing fields from storage.
 */
package com.raldeno.auth.identity

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.raldeno.auth.AuthenticationGson
import com.raldeno.auth.ContextProvider
import com.raldeno.auth.session.Session
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The instances of this class provide persistence mechanisms for the data related to a
 * {@link Client}.
 *
 *
 * The authorization related data that is saved through this class is: {@link Session},
 * user id, timestamp offset and last local authentication time. All data is saved in
 * encrypted {@link SharedPreferences} created by {@link #initializeSharedPreferences}.
 */
@SuppressLint("CommitPrefEdits")
class Persistence(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * This authorization instance {@link SharedPreferences}.
     */
    private var sharedPreferences: SharedPreferences? = null

    /**
     * These are in-memory fallbacks that the getters overwrite from storage once preferences
     * exist; note _authUserId starts at 0 while the stored default is -1, so before initialization
     * authUserId reads 0.
     */
    private var _timestampOffset: Long = 0
    private var _authUserId: Long = 0
    private var _lastLocalAuthTime: Long = 0

    /**
     * Returns this authorization session being it {@code null} or not.
     */
    var session: Session? = null
        get() {
            // Storage is consulted only while nothing is cached; once a session is held, later
            // reads never go back to storage.
            if (null == field) {
                if (null == sharedPreferences) {
                    return null
                }
                // The editor is created here only as a null check; nothing is written on this
                // path.
                if (null != sharedPreferences?.edit()) {
                    val string: String? = sharedPreferences?.getString("oauth:session", null)
                    // A missing key leaves the field null, so the next read tries the load again.
                    if (null != string) {
                        field = AuthenticationGson.instance.fromJson(
                            string,
                            Session::class.java
                        )
                    }
                }
            }
            return field
        }
        /**
         * Memory is updated even when preferences are not initialized, in which case nothing is
         * persisted.
         */
        @SuppressLint("ApplySharedPref") @Synchronized set(session) {
            field = session
            if (null != sharedPreferences) {
                val editor = sharedPreferences?.edit()
                if (null != editor) {
                    if (null != session) {
                        editor.putString(
                            "oauth:session",
                            AuthenticationGson.instance.toJson(session)
                        )
                    } else {
                        // SharedPreferences treats putString with null as removing the key, so a
                        // later load finds no session.
                        editor.putString("oauth:session", null)
                    }
                    // commit writes synchronously, so the value is stored before the synchronized
                    // setter returns.
                    editor.commit()
                }
            }
        }

    /**
     * Gets or Sets the current timestamp offset.
     */
    @set:JvmName("setServerTimestampOffset")
    var timestampOffset: Long
        @Synchronized get() {
            if (null != sharedPreferences) {
                val editor = sharedPreferences?.edit()
                if (null != editor) {
                    // Every read replaces the in-memory value with the stored one, defaulting to 0
                    // when the key is absent.
                    _timestampOffset = sharedPreferences!!.getLong("oauth:timestamp_offset", 0)
                }
            }
            return _timestampOffset
        }
        @SuppressLint("ApplySharedPref")
        @Synchronized set(offset) {
            _timestampOffset = offset
            if (null != sharedPreferences) {
                val editor = sharedPreferences?.edit()
                if (null != editor) {
                    editor.putLong("oauth:timestamp_offset", offset)
                    editor.commit()
                }
            }
        }

    /**
     * Gets or Sets the authenticated user id. A value stored as an Int is read as such and
     * rewritten as a Long.
     */
    var authUserId: Long
        get() {
            if (null != sharedPreferences) {
                val editor = sharedPreferences?.edit()
                if (null != editor) {
                    try {
                        // Yields -1 when no id is stored.
                        _authUserId = sharedPreferences!!.getLong("api:user_id", -1)
                    } catch (e: ClassCastException) {
                        val v = sharedPreferences!!.getInt(
                            "api:user_id",
                            -1
                        )
                        editor.remove("api:user_id")
                        _authUserId = v.toLong()
                        editor.putLong("api:user_id", v.toLong())
                        // apply writes asynchronously, unlike the setters, so the rewrite may
                        // reach disk after the getter returns.
                        editor.apply()
                    }
                }
            }
            return _authUserId
        }
        /**
         * Unlike the other setters, this one is not marked synchronized.
         */
        @SuppressLint("ApplySharedPref") set(userId) {
            _authUserId = userId
            if (null != sharedPreferences) {
                val editor = sharedPreferences?.edit()
                if (null != editor) {
                    editor.putLong("api:user_id", userId)
                    editor.commit()
                }
            }
        }

    /**
     * Gets or Sets the last local authentication time.
     */
    var lastLocalAuthTime: Long
        @Synchronized get() {
            if (null != sharedPreferences) {
                val editor = sharedPreferences?.edit()
                if (null != editor) {
                    // Defaults to 0 when no time has been stored.
                    _lastLocalAuthTime = sharedPreferences!!.getLong("oauth:last_local_auth_time", 0)
                }
            }
            return _lastLocalAuthTime
        }
        @SuppressLint("ApplySharedPref")
        @Synchronized set(lastLocalAuthTime) {
            _lastLocalAuthTime = lastLocalAuthTime
            if (null != sharedPreferences) {
                val editor = sharedPreferences?.edit()
                if (null != editor) {
                    editor.putLong("oauth:last_local_auth_time", lastLocalAuthTime)
                    editor.commit()
                }
            }
        }

    /**
     * Returns true once preferences exist and values are loaded; any exception, including a null
     * context or a null builder result, is caught and reported as false.
     */
    suspend fun initializeSharedPreferences(): Boolean {
        return withContext(dispatcher) {
            try {
                val context = ContextProvider.appContext
                    ?: throw NullPointerException("Application context is null.")

                // A null result from the builder is reported through the same exception path as a
                // missing context.
                sharedPreferences = createSharedPrefs(context)
                    ?: throw NullPointerException("Application context is null.")

                if (null != sharedPreferences) {
                    val data = sharedPreferences!!.getString("oauth:session", null)

                    // The session and user id are loaded only when a session is stored; otherwise
                    // _authUserId keeps its previous value.
                    if (null != data) {
                        // Assigning through the property runs its setter, which commits the same
                        // JSON back to storage.
                        session = AuthenticationGson.instance.fromJson(
                            data,
                            Session::class.java
                        )
                        val editor = sharedPreferences!!.edit()
                        // This repeats the Int-to-Long migration of the authUserId getter.
                        try {
                            _authUserId = sharedPreferences!!.getLong("api:user_id", -1)
                        } catch (e: ClassCastException) {
                            val v = sharedPreferences!!.getInt(
                                "api:user_id",
                                -1
                            )
                            editor.remove("api:user_id")
                            _authUserId = v.toLong()
                            editor.putLong("api:user_id", _authUserId)
                            editor.apply()
                        }
                    }
                }

                // The offset and last authentication time load whether or not a session exists,
                // each defaulting to 0.
                _timestampOffset = sharedPreferences!!.getLong("oauth:timestamp_offset", 0)
                _lastLocalAuthTime = sharedPreferences!!.getLong("oauth:last_local_auth_time", 0)

                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }

    /**
     * Creates the preferences file named oauthPref through CryptoPreferencesBuilder; a null return
     * makes initialization fail.
     */
    private suspend fun createSharedPrefs(context: Context): SharedPreferences? = withContext(dispatcher) {
        CryptoPreferencesBuilder(context)
            .setSharePrefFileName("oauthPref")
            .createSharedPrefs()
    }

    companion object
}
