package com.raldeno.appkit.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Marks a model that may be kept in [MemoryCache]. */
interface Cacheable

/** Values kept for the life of the process; features add typed properties through [MemoryCacheDelegate]. */
object MemoryCache {
    private val values = ConcurrentHashMap<String, Any>()

    operator fun get(key: String): Any? = values[key]

    operator fun set(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun clear() = values.clear()
}

/** A [MemoryCache] entry named after the property; null until set. */
class MemoryCacheDelegate<T : Any> : ReadWriteProperty<Any?, T?> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = MemoryCache[property.name] as T?

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        MemoryCache[property.name] = value
    }
}
