package com.raldeno.checkout.utils

import android.content.Context
import android.content.SharedPreferences
import com.raldeno.sdk.provider.GsonProvider

/**
 * Small values kept as JSON in the shared "FF_SETTINGS" preferences.
 */
object FFPersistenceHelper {

    private const val PREFERENCES_NAME = "FF_SETTINGS"

    /**
     * Returns [defaultValue] when there is no context, no entry, or the entry cannot be read.
     */
    @JvmStatic
    fun <T> getFromPersistence(context: Context?, key: String, type: Class<T>, defaultValue: T): T {
        val json = context?.let { preferences(it).getString(key, null) } ?: return defaultValue
        return runCatching { GsonProvider.getInstance().fromJson(json, type) }.getOrNull() ?: defaultValue
    }

    @JvmStatic
    fun <T> saveToPersistence(context: Context?, key: String, value: T) {
        context ?: return
        preferences(context).edit().putString(key, GsonProvider.getInstance().toJson(value)).apply()
    }

    @JvmStatic
    fun saveBooleanToPersistence(context: Context, key: String, value: Boolean) {
        saveToPersistence(context, key, value)
    }

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
}
