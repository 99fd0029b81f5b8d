/*
 * Keeps account credentials and an auth token encrypted through KeyStoreUtils, while the
 * KeyValueStore holds only a marker per value. The persist functions encrypt under a KEY constant
 * and then store that key name in the marker. The getters decrypt only when the marker is set. The
 * delete functions null the markers so that the getters return null without calling decrypt.
 */
package com.raldeno.appservice.common

import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.utils.KeyStoreUtils
import com.raldeno.appservice.auth.AuthToken

/**
 * Holds the KEY.AUTH_TOKEN name once a token is persisted, not the token itself.
 */
private var KeyValueStore.encryptedAuthToken by KeyValueStoreDelegate<String?>()

private var KeyValueStore.encryptedUsername by KeyValueStoreDelegate<String?>()

private var KeyValueStore.encryptedPassword by KeyValueStoreDelegate<String?>()

var KeyValueStore.enableTouchId by KeyValueStoreDelegate<Boolean?>()

fun KeyValueStore.deletePersistedAuthToken() {
    encryptedAuthToken = null
}

fun KeyValueStore.deletePersistedUsernamePassword() {
    encryptedUsername = null
    encryptedPassword = null
}

/**
 * Decrypts the stored JSON and parses it with moshi; returns null when the marker is unset or
 * decrypt yields null.
 */
val KeyValueStore.authToken: AuthToken?
    get() {
        return if (encryptedAuthToken != null) {
            val responseModelStr = KeyStoreUtils.decrypt(KEY.AUTH_TOKEN)
            responseModelStr?.let {
                moshi.adapter(AuthToken::class.java)
                    .fromJson(it)
            }
        } else {
            null
        }
    }

fun getPackageName() : String{
    return appConfig.appContext.packageName
}

val KeyValueStore.password: String?
    get() {
        return if (encryptedPassword != null) {
            KeyStoreUtils.decrypt(KEY.PASSWORD)
        } else {
            null
        }
    }

val KeyValueStore.username: String?
    get() {
        return if (encryptedUsername != null) {
            KeyStoreUtils.decrypt(KEY.USERNAME)
        } else {
            null
        }
    }

/**
 * Each marker is set only after its encrypt call returns, so a throwing encrypt leaves that value
 * unmarked.
 */
fun KeyValueStore.persist(username: String, password: String) {
    KeyStoreUtils.encrypt(KEY.USERNAME, username)
    encryptedUsername = KEY.USERNAME
    KeyStoreUtils.encrypt(KEY.PASSWORD, password)
    encryptedPassword = KEY.PASSWORD
}

fun KeyValueStore.persist(authToken: AuthToken?) {
    // A null token leaves any previously persisted token and its marker untouched.
    authToken?.run {
        KeyStoreUtils.encrypt(
            KEY.AUTH_TOKEN,
            moshi.adapter(AuthToken::class.java).toJson(this)
        )
        encryptedAuthToken = KEY.AUTH_TOKEN
    }
}
