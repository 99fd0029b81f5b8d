package com.raldeno.pandakit.repos

import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appservice.category.Category

/** The categories fetched so far, by id. */
class CachedCategories(val categoryMap: Map<String, Category>)

/** The categories [CategoryRepository] has fetched; null before the first fetch. */
fun getCategories(cache: MemoryCache): CachedCategories? = cache[CATEGORIES] as? CachedCategories

internal fun MemoryCache.addCategories(categories: List<Category>) {
    this[CATEGORIES] = CachedCategories(getCategories(this)?.categoryMap.orEmpty() + categories.associateBy { it.id })
}

private const val CATEGORIES = "categories"
