/*
 * Implements PersistenceDataStore over one SharedPreferences file: primitives go through the typed
 * getters and putters, and objects are stored as JSON strings. Writes that return Boolean use
 * commit(), which writes synchronously and reports success, while saveObject uses apply() and
 * reports nothing. Object reads either take a caller-supplied Gson or fall back to the injected
 * gsonProvider.
 */
package com.raldeno.data.datastores.local

import android.content.SharedPreferences
import com.raldeno.common.logging.AppLogger
import com.raldeno.sdk.provider.GsonProvider
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * [PersistenceDataStore] backed by [SharedPreferences], serialising objects as JSON.
 */
class PersistenceDataStoreImpl(
    private val sharedPreferences: SharedPreferences,
    private val gsonProvider: Gson = GsonProvider.getInstance()
) : PersistenceDataStore {
    private val tag = PersistenceDataStoreImpl::class.java.simpleName

    override operator fun get(name: String, defValue: String): String {
        // getString is declared nullable, so the elvis operator keeps the non-null return type.
        return sharedPreferences.getString(name, defValue) ?: defValue
    }

    override fun <T> save(key: String, value: T, gson: Gson): Boolean {
        val profileJson = gson.toJson(value)

        return sharedPreferences
            .edit()
            .putString(key, profileJson)
            .commit()
    }

    override operator fun get(name: String, defValue: Int): Int {
        return sharedPreferences.getInt(name, defValue)
    }

    override operator fun get(name: String, defValue: Long): Long {
        return sharedPreferences.getLong(name, defValue)
    }

    override fun save(key: String, value: Any): Boolean {
        val editor = sharedPreferences.edit()

        // Dispatches on the runtime type. Any type other than String, Int, Boolean, Long or Float
        // throws IllegalArgumentException before commit, so nothing is written.
        if (value is String) {
            editor.putString(key, value)
        } else if (value is Int) {
            editor.putInt(key, value)
        } else if (value is Boolean) {
            editor.putBoolean(key, value)
        } else if (value is Long) {
            editor.putLong(key, value)
        } else if (value is Float) {
            editor.putFloat(key, value)
        } else {
            throw IllegalArgumentException("Only primitive types can be stored in SharedPreferences")
        }
        return editor.commit()
    }

    override operator fun get(name: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(name, defValue)
    }

    override fun clearAll(): Boolean {
        return sharedPreferences
            .edit()
            .clear()
            .commit()
    }

    override fun <T> getObject(key: String, defValue: T, gson: Gson, type: Type): T {
        // A missing key yields defValue. Malformed JSON is not caught, so Gson's exception reaches
        // the caller.
        return sharedPreferences.getString(key, null)?.run {
            gson.fromJson<T>(this, type)
        } ?: defValue
    }

    override fun <T> getObjectByClass(
        name: String?,
        objectClass: Class<T>,
        defValue: T?
    ): T? {
        // A null or empty name, a missing key or an empty stored string all return defValue
        // without parsing. Parsing uses gsonProvider rather than a caller's Gson.
        if (!name.isNullOrEmpty()) {
            val json = sharedPreferences.getString(name, null)
            if (!json.isNullOrEmpty()) {
                return gsonProvider.fromJson(json, objectClass)
            }
        }
        return defValue
    }

    override fun <T> getObjectByType(
        name: String,
        type: Type,
        defValue: T?
    ): T? {
        val json = sharedPreferences.getString(name, "") ?: ""
        if (json.isEmpty()) {
            return defValue
        }
        // Unlike getObject, parse failures are logged at debug level and turned into defValue.
        return try {
            gsonProvider.fromJson<T>(json, type)
        } catch (e: Exception) {
            AppLogger.tag(tag).d(e, "Exception occurred when parsing JSON string:")
            defValue
        }
    }

    override fun remove(key: String): Boolean {
        return sharedPreferences.edit()
            .remove(key)
            .commit()
    }

    override fun <T> saveObject(name: String, obj: T) {
        val json = gsonProvider.toJson(obj)
        // apply() queues the write asynchronously, so failures are not reported to the caller.
        sharedPreferences.edit().putString(name, json).apply()
    }
}
