package com.raldeno.appkit.store

import android.content.Context
import android.content.SharedPreferences
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.KeyStoreUtils
import java.io.File
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** Marks a model that is kept in a store as JSON. */
interface Storable

/** Text values by key; what [KeyValueStoreDelegate] reads and writes. */
sealed class StringStore {
    internal abstract fun read(key: String): String?
    internal abstract fun write(key: String, value: String?)
}

/** App preferences kept in plain SharedPreferences. */
object KeyValueStore : StringStore() {
    private val preferences: SharedPreferences by lazy {
        appConfig.appContext.getSharedPreferences("appkit_key_value_store", Context.MODE_PRIVATE)
    }

    override fun read(key: String): String? = preferences.getString(key, null)

    override fun write(key: String, value: String?) {
        preferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }
}

/** Preferences kept encrypted with a Keystore key. */
object EncryptedKeyValueStore : StringStore() {
    override fun read(key: String): String? = KeyStoreUtils.decrypt(key)

    override fun write(key: String, value: String?) {
        if (value == null) KeyStoreUtils.remove(key) else KeyStoreUtils.encrypt(key, value)
    }
}

/**
 * A property kept as JSON under its own name, in [EncryptedKeyValueStore] when declared on it and
 * in [KeyValueStore] otherwise. Reads give [defaultValue] while nothing is stored.
 */
class KeyValueStoreDelegate<T> @PublishedApi internal constructor(
    private val defaultValue: T?,
    private val type: Type
) : ReadWriteProperty<Any?, T> {
    private fun Any?.store(): StringStore = this as? EncryptedKeyValueStore ?: KeyValueStore

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val json = thisRef.store().read(property.name)
        val value = json?.let {
            runCatching { moshi.adapter<T>(type).fromJson(it) }
                .onFailure { Logger.error("Failed to read ${property.name}", it) }
                .getOrNull()
        }
        @Suppress("UNCHECKED_CAST")
        return (value ?: defaultValue) as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        thisRef.store().write(property.name, value?.let { moshi.adapter<T>(type).toJson(it) })
    }
}

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> KeyValueStoreDelegate(defaultValue: T? = null): KeyValueStoreDelegate<T> =
    KeyValueStoreDelegate(defaultValue, typeOf<T>().javaType)

/** Files of type [T] kept in the folder [name] of the app files directory. */
class FileStore<T>(name: String) {
    val rootFile: File by lazy { File(appConfig.appContext.filesDir, name).apply { mkdirs() } }
}
