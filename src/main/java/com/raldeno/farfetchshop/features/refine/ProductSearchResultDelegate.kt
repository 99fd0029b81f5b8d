/*
 * Property delegate that backs a nullable ProductSearchResult with a PersistenceBridge entry under
 * one key and caches it in memory. Reads load from persistence only while the cache is null, and
 * fall back to an empty result when loading throws. Writes save first and then update the cache.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.common.logging.AppLogger
import com.raldeno.common.logging.Logger
import com.raldeno.domainmodels.search.ProductSearchResult
import kotlin.reflect.KProperty

internal class ProductSearchResultDelegate(
    private val persistenceBridge: PersistenceBridge,
    private val persistenceKey: String
) {
    private var cachedResult: ProductSearchResult? = null

    operator fun getValue(thisRef: Any?, prop: KProperty<*>): ProductSearchResult? {
        // A stored null leaves the cache null, so each such read goes back to persistence.
        if (cachedResult == null) {
            cachedResult = try {
                persistenceBridge.getFromPersistence(
                    persistenceKey,
                    ProductSearchResult::class.java
                )
            } catch (e: Exception) {
                AppLogger.tag(ProductSearchResultDelegate::class.java).i(e)
                ProductSearchResult()
            }
        }
        return cachedResult
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, newValue: ProductSearchResult?) {
        persistenceBridge.commitToPersistence(persistenceKey, newValue)
        cachedResult = newValue
    }
}
