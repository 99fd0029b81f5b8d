/*
 * Builds SharedPreferences encrypted with an AES-256 master key and falls back to a plain private
 * file when setup throws. Call setSharePrefFileName before createSharedPrefs, since the name is
 * read at creation.
 */
package com.raldeno.toolkit.securityV2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import timber.log.Timber

class CryptoPreferencesBuilder(private val context:Context) {

    private var prefsFileName = "shared_pref"


    fun setSharePrefFileName(fileName: String): CryptoPreferencesBuilder {
        this.prefsFileName = fileName
        return this
    }

    fun createSharedPrefs(): SharedPreferences {

        // With the default name this gives shared_pref_enc, which is used only by the fallback.
        val backUpFileName = "${prefsFileName}_enc"
        // Obtained on every call before the try, so it is ready if encryption fails.
        val backPrefsFile =
            context.getSharedPreferences(backUpFileName, Context.MODE_PRIVATE)

        return try {
            val keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
            val masterKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec)
            EncryptedSharedPreferences.create(
                prefsFileName, masterKeyAlias, context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {

            // Any exception is logged, and the caller still gets working preferences, though they
            // are unencrypted.
            Timber.Forest.tag("CryptoPreferencesBuilder").e(e)
            backPrefsFile
        }
    }
}
