/*
 * Contract for screens that hold an original and a current search result and query, with default
 * methods that publish them to RefineManager. setInitialQueries gives both queries separate copies
 * of one starting query. The update methods replace single fields, and the updateRefineManager
 * methods push the stored values out.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.farfetchshop.features.refine.uimodels.SearchPairUIModel
import com.raldeno.farfetchshop.managers.RefineManager

interface RefinableSearch {
    var originalProductSearchResult: ProductSearchResult?
    var currentProductSearchResult: ProductSearchResult?

    var originalSearchQuery: FFSearchQuery?
    var currentSearchQuery: FFSearchQuery?


    fun updateRefineManagerSearch() {
        // Both results must be set before this call, because the non-null assertions throw
        // otherwise.
        RefineManager.postOriginalSearchResult(originalProductSearchResult!!)
        RefineManager.postCurrentSearchResult(currentProductSearchResult!!)
    }

    fun updateRefineManagerSearch(searchPairUIModel: SearchPairUIModel) {
        RefineManager.postCurrentSearchResult(searchPairUIModel.currentProductSearchResult)
        RefineManager.postOriginalSearchResult(searchPairUIModel.originalProductSearchResult)
    }

    fun setInitialQueries(initialQuery: FFSearchQuery) {
        originalSearchQuery = initialQuery.copy()
        currentSearchQuery = initialQuery.copy()
    }

    fun updateCurrentSearch(currentProductSearchResult: ProductSearchResult?) {
        this.currentProductSearchResult = currentProductSearchResult
    }

    fun updateCurrentSearchQuery(searchQuery: FFSearchQuery?) {
        this.currentSearchQuery = searchQuery
    }

    fun updateOriginalSearchQuery(searchQuery: FFSearchQuery?) {
        this.originalSearchQuery = searchQuery
    }

    fun updateRefineManagerQueries() {
        // Locals capture the properties once so the null check smart-casts them; if either query
        // is null, nothing is posted.
        val originalSearchQuery = originalSearchQuery
        val currentSearchQuery = currentSearchQuery
        if (originalSearchQuery != null && currentSearchQuery != null) {
            RefineManager.postOriginalSearchQuery(originalSearchQuery)
            // Only the current query is copied before posting, so later reassignment of its fields
            // on the stored object does not reach the posted one.
            RefineManager.postCurrentSearchQuery(currentSearchQuery.copy())
        }
    }
}
