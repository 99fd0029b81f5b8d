/*
 * Stores, reads and removes strings by key in encrypted SharedPreferences. The store is built
 * lazily on first use: keyStoreSharedPref when non-null, otherwise an EncryptedSharedPreferences
 * file with AES256-SIV keys and AES256-GCM values under a Keystore master key. Exceptions from
 * each operation, including from building the store, are logged rather than thrown, so a failed
 * write or removal is silently lost.
 */
package com.raldeno.appkit.utils

import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.common.keyStoreSharedPref
import com.raldeno.appkit.logger.Logger

internal object KeyStoreUtils {

    private const val ENCRYPTED_PREFERENCES = "encrypted_preferences"

    private val sharedPreferences: SharedPreferences by lazy {
        keyStoreSharedPref ?: EncryptedSharedPreferences.create(
            ENCRYPTED_PREFERENCES,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            appConfig.appContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun encrypt(key: String, initialText: String) {
        try {
            with(sharedPreferences.edit()) {
                putString(key, initialText)
                // apply() commits asynchronously, so a later disk write failure is not caught
                // here.
                apply()
            }
        } catch (e: Exception) {
            Logger.error("Failed to encrypt the text using EncryptedSharedPreferences", e)
        }
    }

    fun decrypt(key: String): String? {
        return try {
            // Null comes back both for a missing key and for a failure, and callers cannot tell
            // these apart.
            sharedPreferences.getString(key, null)
        } catch (e: Exception) {
            Logger.error("Failed to decrypt the string", e)
            null
        }
    }

    fun remove(key: String) {
        try {
            with(sharedPreferences.edit()) {
                remove(key)
                apply()
            }
        } catch (e: Exception) {
            Logger.error("Failed to remove the text from EncryptedSharedPreferences", e)
        }
    }
}
