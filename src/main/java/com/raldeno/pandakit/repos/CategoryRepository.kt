/*
 * Fetches a gender's categories from CategoryService once per instance, keeps them in a
 * per-instance map and merges them into the shared MemoryCache, where getCategories finds them by
 * id.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appservice.category.Category
import com.raldeno.appservice.category.CategoryService
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.ApiRepository
import com.raldeno.appservice.models.GenderType

/** The categories of a gender; each gender's list is fetched once and then kept. */
class CategoryRepository(
    private val categoryService: CategoryService = ApiClient.retrofit.create(CategoryService::class.java),
) : ApiRepository {
    private val cache = mutableMapOf<GenderType, List<Category>>()

    /**
     * A null response becomes an empty list and is cached too, so that gender is not fetched again
     * here.
     */
    suspend fun fetchCategories(gender: GenderType): List<Category> =
        cache[gender] ?: categoryService.fetchCategories(gender).orEmpty().also {
            cache[gender] = it
            // In the merge a repeated id takes the newer category.
            MemoryCache.addCategories(it)
        }
}
