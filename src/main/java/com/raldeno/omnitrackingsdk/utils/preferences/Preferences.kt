/*
 * Wraps an encrypted SharedPreferences file named after the given key with an "Enc" suffix. On
 * construction it moves any entries left in the plain file of the same name into the encrypted
 * one. After that, get and save use only the encrypted file and handle only String and Boolean
 * values.
 */
package com.raldeno.omnitrackingsdk.utils.preferences

import android.content.Context
import android.content.SharedPreferences
import com.raldeno.hermes.tree.tags
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder
import timber.log.Timber

class Preferences(
    context: Context,
    preferenceKey: String
) {
    var sharedPreferences: SharedPreferences

    init {
        val legacySharedPreferences =
            context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE)

        sharedPreferences =
            CryptoPreferencesBuilder(context).setSharePrefFileName("${preferenceKey}Enc")
                .createSharedPrefs()

        // Migration runs only when the plain file still has entries; an empty file skips all of
        // it.
        if (!legacySharedPreferences.all.isNullOrEmpty()) {
            sharedPreferences.edit().apply {
                legacySharedPreferences.all.forEach { entry ->
                    try {
                        // Values of other types match no branch and are not copied. Each entry is
                        // wrapped, so one failing put is logged and the rest still migrate.
                        when (val value = entry.value) {
                            is Boolean -> putBoolean(entry.key, value)
                            is String -> putString(entry.key, value)
                            is Int -> putInt(entry.key, value)
                            is Float -> putFloat(entry.key, value)
                            is Long -> putLong(entry.key, value)
                            is Set<*> -> {
                                try {
                                    putStringSet(entry.key, value as Set<String>)
                                } catch (e: Exception) {
                                    Timber.tags("OmniTracking")
                                        .w("Failed migrating preferences", e.toString())
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.tags("OmniTracking")
                            .w("Failed migrating preferences", e.toString())
                    }
                }

                // commit writes synchronously, so the copied values are stored before the plain
                // file is cleared below.
                commit()
            }

            legacySharedPreferences.edit().apply {
                clear()
                commit()
            }

            context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE)?.edit()?.apply {
                clear()
                commit()
            }

            // With the plain file deleted, later constructions find it empty and skip migration.
            context.deleteSharedPreferences(preferenceKey)
        }
    }

    /**
     * Types other than String and Boolean are never read, so get<Int>("count", 5) always returns
     * 5.
     */
    inline fun <reified T : Any> get(key: String, defaultValue: T): T =
        when (T::class) {
            String::class -> sharedPreferences.getString(key, defaultValue as String) as T
            Boolean::class -> sharedPreferences.getBoolean(key, defaultValue as Boolean) as T
            else -> defaultValue
        }

    /**
     * Types other than String and Boolean write nothing, but apply still runs and saves
     * asynchronously.
     */
    inline fun <reified T : Any> save(key: String, value: T) {
        sharedPreferences.edit().run {
            when (T::class) {
                String::class -> putString(key, value as String)
                Boolean::class -> putBoolean(key, value as Boolean)
            }

            apply()
        }
    }
}
