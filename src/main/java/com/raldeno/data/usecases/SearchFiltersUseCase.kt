/*
 * Turns a search query into a map of filter values by type, working on copy() of the query. The
 * contextual rewrite runs first, so its combined context value is part of the result, and the two
 * main-category and main-brand keys are dropped before the values are read.
 */
package com.raldeno.data.usecases

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.model.search.getQueryFilterValuesByType

public class SearchFiltersUseCase(
    private val contextualFilterUseCase: ContextualFilterUseCase = ContextualFilterUseCase(),
    private val codeGuardsService: CodeGuardsService = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    }
) {

    public fun handleFilters(searchQuery: FFSearchQuery): Map<String, List<String>> {
        val query = searchQuery.copy()
        contextualFilterUseCase.handleContextFilters(query)
        query.removeFilterKey("mainCategoryBeingShown")
        query.removeFilterKey("mainBrandBeingShown")

        return query.getQueryFilterValuesByType()
    }
}
