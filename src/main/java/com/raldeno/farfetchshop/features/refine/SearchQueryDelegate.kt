/*
 * Property delegate that keeps one FFSearchQuery under a fixed key in persistenceBridge, reading
 * it lazily on the first get and caching it in memory, while each set writes to persistence before
 * replacing the cache.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.common.logging.AppLogger
import com.raldeno.common.logging.Logger
import com.raldeno.data.model.search.FFSearchQuery
import kotlin.reflect.KProperty

class SearchQueryDelegate(
    private val persistenceBridge: PersistenceBridge,
    private val key: String
) {

    private var cachedQuery: FFSearchQuery? = null

    operator fun getValue(thisRef: Any?, prop: KProperty<*>): FFSearchQuery? {
        // A failed read is logged and replaced by an empty FFSearchQuery, which is cached so it is
        // not retried; a null result is not cached and is read again on every get.
        if (cachedQuery == null) {
            cachedQuery = try {
                persistenceBridge.getFromPersistence(key, FFSearchQuery::class.java)
            } catch (e: Exception) {
                AppLogger.tag(SearchQueryDelegate::class.java).i(e)
                FFSearchQuery()
            }
        }
        return cachedQuery
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, newValue: FFSearchQuery?) {
        persistenceBridge.commitToPersistence(key, newValue)
        cachedQuery = newValue
    }
}
