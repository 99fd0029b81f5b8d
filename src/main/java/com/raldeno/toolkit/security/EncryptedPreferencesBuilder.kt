/*
 * Builds an encrypted preferences file next to a plain one and moves the plain entries into it.
 * setContext must be called before createSharedPrefs, which names the encrypted file after the
 * plain one, wraps it in EncryptedSharedPreferences with the key from KeySingleton, and then
 * either clears the encrypted files after a key change or migrates the plain entries. Any
 * exception is kept for getError and rethrown.
 */
package com.raldeno.toolkit.security

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * Builds [SharedPreferences] whose entries are encrypted, migrating the entries
 * of the plain preferences file into the encrypted one.
 */
class EncryptedPreferencesBuilder {
    /**
     * Base name of the plain file; the encrypted one becomes "shared_pref_enc".
     */
    val DEFAULT_PREF_NAME = "shared_pref"

    private var context: Context? = null
    private var prefFileName: String = DEFAULT_PREF_NAME
    /**
     * Holds the exception from the last failed createSharedPrefs, for callers that only catch it
     * later.
     */
    private var error: Exception? = null

    fun setContext(context: Context): EncryptedPreferencesBuilder {
        this.context = context
        return this
    }

    fun setSharePrefFileName(fileName: String): EncryptedPreferencesBuilder {
        this.prefFileName = fileName
        return this
    }

    fun getError(): Exception? {
        return error
    }

    /**
     * With prefFileName "settings", entries are read from "settings" and written encrypted into
     * "settings_enc".
     */
    fun createSharedPrefs(): SharedPreferences {
        val encryptedPrefName = prefFileName + "_enc"
        val encryptedPreferences = context?.getSharedPreferences(encryptedPrefName, Context.MODE_PRIVATE)

        try {
            // If setContext was never called, context!! throws here; the exception is recorded in
            // error and rethrown.
            val encSharedPrefs = EncryptedSharedPreferences(
                    context = context!!,
                    delegate = encryptedPreferences!!,
                    KeySingleton.getKey(context!!)
            )

            val previousPrefs = context?.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
            val previousPrefsMap = previousPrefs?.all

            // The flag is reset so only this build clears data for a key change; later builds in
            // the process take the migration branch.
            if (KeySingleton.keyChanged) {
                KeySingleton.keyChanged = false
                deleteStaleEncryptedPrefs()
            }
            // When key has changed we cannot be sure about
            // the validation of preferences map, so it is better to clear it.
            else {
                // Migration runs only while the plain file still has entries, and migrateEntries
                // empties that file, so a later build skips this step.
                if (previousPrefsMap != null && previousPrefsMap.isNotEmpty()) {
                    migrateEntries(encSharedPrefs, previousPrefsMap)
                }
            }

            return encSharedPrefs
        } catch (e: Exception) {
            error = e
            throw e
        }
    }

    /**
     * Entries are copied by their stored type; values of any other type are dropped, and a set
     * whose elements are not strings is skipped by catching the failure.
     */
    private fun migrateEntries(encryptedSharedPreferences: EncryptedSharedPreferences, previousPrefsMap: MutableMap<String, *>?) {
        // Clear shared preferences before migrate
        clearSharedPrefs(prefFileName)

        if (previousPrefsMap != null && !previousPrefsMap.isEmpty()) {
            encryptedSharedPreferences.edit().apply {
                for ((key, value) in previousPrefsMap) {
                    when (value) {
                        is Boolean -> putBoolean(key, value)
                        is String -> putString(key, value)
                        is Int -> putInt(key, value)
                        is Float -> putFloat(key, value)
                        is Long -> putLong(key, value)
                        is Set<*> -> {
                            try {
                                putStringSet(key, value as MutableSet<String>?)
                            } catch (e: Exception) {
                                // ignore
                            }
                        }
                    }
                }
            }.apply()
        }
    }
    /**
     * Clears, without deleting, every file in the app's shared_prefs folder whose name contains
     * "_enc.xml"; for example "settings_enc.xml" clears "settings_enc".
     */
    private fun deleteStaleEncryptedPrefs() {
        val prefsPath = (context?.applicationInfo?.dataDir ?: "") + "/shared_prefs"
        val sharedPrefsDir = File(prefsPath)

        if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory) {
            sharedPrefsDir.listFiles().forEach { file ->
                if (file.name.contains("_enc.xml")) {
                    clearSharedPrefs(file.name.removeSuffix(".xml"))
                }
            }
        }
    }

    /**
     * Does nothing without a context; apply writes the empty file asynchronously.
     */
    private fun clearSharedPrefs(fileName: String) {
        context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)?.edit()?.run {
            clear()
            apply()
        }
    }
}
