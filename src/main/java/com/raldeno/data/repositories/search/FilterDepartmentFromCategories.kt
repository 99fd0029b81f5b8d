/*
 * Prunes the category filter of a search query in place, removing each selected top category that
 * is an ancestor of another selected category.
 */
package com.raldeno.data.repositories.search

import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.sdk.models.search.FilterConstantsDTO

internal class FilterDepartmentFromCategories(private val topCategoriesList: List<String>) {
    fun filterFrom(queryCopy: FFSearchQuery) {
        queryCopy.filters[FilterConstantsDTO.Keys.CATEGORIES.toString()]?.let { categories ->
            val category = mutableListOf<FFFilterValue>()
            val subCategory = mutableListOf<FFFilterValue>()

            // A value counts as a top category only if its string form is in the constructor list;
            // every other value is a sub category.
            for (e in categories) if (e.value.toString() in topCategoriesList) category.add(e) else subCategory.add(e)

            // Top categories that are ancestors of a selected sub category
            val categoryIds = subCategory.map {
                CategoryTreeManager.categoryTree?.fetchHierarchyIdsForCategory(it)
                ?.intersect(category.map { id -> id.value.toInt() })
                ?.firstOrNull()
            }.filterNotNull().toSet()

            // For example, with top categories 10 and 20 and sub category 105 whose hierarchy
            // holds 10, only 10 is removed; a missing category tree removes nothing.
            categories.removeAll { it.value.toInt() in categoryIds }
        }
    }
}
