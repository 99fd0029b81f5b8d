/*
 * Stores booleans and Gson-serialized objects in a preferences file built by
 * CryptoPreferencesBuilder under the caller's file name. Writes use commit, so they block until
 * saved and return whether the write succeeded. Reads turn the stored JSON back into the requested
 * class.
 */
package com.raldeno.farfetchshop.features.refine

import android.content.Context
import android.content.SharedPreferences
import com.raldeno.sdk.provider.GsonProvider
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder

class PersistenceBridge(context: Context, fileName: String) {

    private val sharedPreferences: SharedPreferences =
        CryptoPreferencesBuilder(context)
            .setSharePrefFileName(fileName)
            .createSharedPrefs()

    fun commitToPersistence(key: String, value: Boolean): Boolean {
        return sharedPreferences.edit().putBoolean(key, value).commit()
    }

    fun getFromPersistence(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun <T> commitToPersistence(key: String, value: T): Boolean {
        // Stores the value as JSON using the shared Gson instance; a null value is stored as the text "null".
        return sharedPreferences.edit().putString(key, GsonProvider.getInstance().toJson(value)).commit()
    }

    /**
     * Reads the JSON string for key and parses it with the shared Gson instance; parse failures
     * propagate to the caller, and ProductSearchResultDelegate catches them.
     */
    fun <T> getFromPersistence(key: String, clazz: Class<T>, defValue: String = ""): T {
        val json = sharedPreferences.getString(key, defValue)
        return GsonProvider.getInstance().fromJson(json, clazz)
    }

    /**
     * Removes every key in this file, both the boolean and the JSON entries.
     */
    fun clearPersistence(): Boolean {
        return sharedPreferences.edit().clear().commit()
    }
}
