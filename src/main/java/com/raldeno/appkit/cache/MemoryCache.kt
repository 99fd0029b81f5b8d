package com.raldeno.appkit.cache

import java.util.concurrent.ConcurrentHashMap

/** Marks a model that may be kept in [MemoryCache]. */
interface Cacheable

/** Values kept for the life of the process. */
object MemoryCache {
    private val values = ConcurrentHashMap<String, Any>()

    operator fun get(key: String): Any? = values[key]

    operator fun set(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun clear() = values.clear()
}
