/*
 * Keeps the auth token and the saved login credentials in encrypted entries through KeyStoreUtils,
 * one entry for each name in KEY. The token is stored as Moshi JSON. A stored token that cannot be
 * parsed loads as null.
 */
package com.raldeno.appservice.common

import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.utils.KeyStoreUtils
import com.raldeno.appservice.auth.AuthToken

/** Names of the encrypted entries. */
internal object KEY {
    const val AUTH_TOKEN = "auth_token"
    const val USERNAME = "username"
    const val PASSWORD = "password"
}

/** Encrypted store for the auth token and the credentials saved for touch id login. */
object KeyChainStore {
    /**
     * Built on first use, so the adapter is made only when a token is first read or written.
     */
    private val tokenAdapter by lazy { moshi.adapter(AuthToken::class.java) }

    fun loadAuthToken(): AuthToken? =
        KeyStoreUtils.decrypt(KEY.AUTH_TOKEN)?.let { runCatching { tokenAdapter.fromJson(it) }.getOrNull() }

    /** Saving null deletes the stored token. */
    fun saveAuthToken(token: AuthToken?) {
        if (token == null) deleteAuthToken() else KeyStoreUtils.encrypt(KEY.AUTH_TOKEN, tokenAdapter.toJson(token))
    }

    fun deleteAuthToken() = KeyStoreUtils.remove(KEY.AUTH_TOKEN)

    /**
     * Username and password go into separate entries and are read back separately.
     */
    fun saveCredentials(username: String, password: String) {
        KeyStoreUtils.encrypt(KEY.USERNAME, username)
        KeyStoreUtils.encrypt(KEY.PASSWORD, password)
    }

    fun getStoredUsername(): String? = KeyStoreUtils.decrypt(KEY.USERNAME)

    fun getStoredPassword(): String? = KeyStoreUtils.decrypt(KEY.PASSWORD)

    /**
     * Removes the token entry and both credential entries.
     */
    fun clear() {
        deleteAuthToken()
        KeyStoreUtils.remove(KEY.USERNAME)
        KeyStoreUtils.remove(KEY.PASSWORD)
    }
}
