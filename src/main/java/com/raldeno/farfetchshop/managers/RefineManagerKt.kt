/*
 * Narrows a search query's category filter when the query has any mainBrandBeingShown value,
 * keeping only categories whose query value RefineManager lists as top-level.
 */
@file:JvmName("RefineManagerKt")

package com.raldeno.farfetchshop.managers

import com.raldeno.common.extensions.isNotNullOrEmpty
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.facet.Facet

// When a main brand is being shown, only the top-level category filters are kept
fun handleMainCategoryBeingShown(query: FFSearchQuery) {
    if (query.getFilterValues("mainBrandBeingShown").isNotNullOrEmpty()) {
        val categories = query.getFilterValues(Facet.Type.CATEGORIES.toString()) ?: emptyList()
        val topLevelCategoriesValues = RefineManager.getTopLevelCategoriesValues()
        val topLevelCategories = categories.filter { topLevelCategoriesValues.contains(it.queryValue) }

        // The filter is read under the raw type name, but removed and re-added under its lowercase
        // form.
        query.removeFilterKey(Facet.Type.CATEGORIES.toString().lowercase())
        query.addFilterValuesList(Facet.Type.CATEGORIES.toString().lowercase(), topLevelCategories)
    }
}
