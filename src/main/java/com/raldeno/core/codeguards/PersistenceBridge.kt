/*
 * Keeps code-guard state in a SharedPreferences file named CodeGuards, built by
 * CryptoPreferencesBuilder, with one boolean per guard name.
 */
package com.raldeno.core.codeguards

import android.content.Context
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder

class PersistenceBridge(applicationContext: Context) {
    private val preferences = CryptoPreferencesBuilder(applicationContext)
        .setSharePrefFileName(SHARED_PREFERENCES_FILE_NAME)
        .createSharedPrefs()

    /**
     * A key that was never written returns enabledByDefault.
     */
    fun getFromPersistence(guardName: String?, enabledByDefault: Boolean): Boolean =
        preferences.getBoolean(guardName, enabledByDefault)


    /**
     * commit writes at once and returns whether the write succeeded, which also holds for
     * commitToPersistence.
     */
    fun clearPersistence(): Boolean =
        preferences.edit().clear().commit()

    fun commitToPersistence(guardName: String?, enabled: Boolean): Boolean =
        preferences.edit().putBoolean(guardName, enabled).commit()

    companion object {
        const val SHARED_PREFERENCES_FILE_NAME = "CodeGuards"
    }
}
