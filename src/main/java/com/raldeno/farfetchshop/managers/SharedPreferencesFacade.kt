/*
 * Wraps a single SharedPreferences store, built once by CryptoPreferencesBuilder with the given
 * name as its file name, and exposes overloaded typed writers and readers for it. Every write,
 * removal and clear goes through commit(), so it runs synchronously and returns whether the change
 * was persisted.
 */
package com.raldeno.farfetchshop.managers

import android.content.Context
import android.content.SharedPreferences
import com.raldeno.common.ContextProvider
import com.raldeno.common.logging.AppLogger
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder

class SharedPreferencesFacade(private val name: String, context: Context = ContextProvider.appContext) {

    private val sharedPrefs: SharedPreferences = CryptoPreferencesBuilder(context)
        .setSharePrefFileName(name)
        .createSharedPrefs()

    /**
     * The overload is chosen by the value's static type: passing 5 calls the Int version and 5L
     * the Long one, so a read should use a default of the same type.
     */
    fun commitToPersistence(key: String, value: String?) = sharedPrefs.edit().putString(key, value).commit()

    fun getFromPersistence(key: String, defaultValue: String?) = sharedPrefs.getString(key, defaultValue)

    fun commitToPersistence(key: String, value: Int) = sharedPrefs.edit().putInt(key, value).commit()

    fun getFromPersistence(key: String, defaultValue: Int) = sharedPrefs.getInt(key, defaultValue)

    fun commitToPersistence(key: String, value: Long) = sharedPrefs.edit().putLong(key, value).commit()

    fun getFromPersistence(key: String, defaultValue: Long) = sharedPrefs.getLong(key, defaultValue)

    fun commitToPersistence(key: String, value: Float) = sharedPrefs.edit().putFloat(key, value).commit()

    fun getFromPersistence(key: String, defaultValue: Float) = sharedPrefs.getFloat(key, defaultValue)

    fun commitToPersistence(key: String, value: Boolean) = sharedPrefs.edit().putBoolean(key, value).commit()

    fun getFromPersistence(key: String, defaultValue: Boolean) = sharedPrefs.getBoolean(key, defaultValue)

    /**
     * Removes every key in this store, including keys written by other code.
     */
    fun clearPersistence() = sharedPrefs.edit().clear().commit()

    fun getName(): String = name

    /**
     * Logs the key under the debugCrash tag before removing it, then returns commit's result.
     */
    fun removeFromPersistence(key: String): Boolean {
        AppLogger.tag("debugCrash").d("Removing from persistence the key $key")
        return sharedPrefs.edit().remove(key).commit()
    }
}
