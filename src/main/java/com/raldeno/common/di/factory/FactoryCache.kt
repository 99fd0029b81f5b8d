package com.raldeno.common.di.factory

// In-memory cache storage
val factoryCacheMap: MutableMap<Any, Any> = LinkedHashMap()

/**
 * Returns the instance cached for [T], creating and caching it with [instanceProvider] on first use.
 */
inline fun <reified T : Any> cached(instanceProvider: () -> T): T {
	// Keyed by T's class, so later calls skip instanceProvider and return the first instance.
	if (factoryCacheMap.containsKey(T::class.java)) {
		return factoryCacheMap[T::class.java] as T
	}
	val instance = instanceProvider()
	factoryCacheMap[T::class.java] = instance
	return instance
}
