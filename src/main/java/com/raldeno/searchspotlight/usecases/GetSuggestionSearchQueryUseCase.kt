/*
 * Turns a chosen search suggestion into a SearchResult. Suggestions that are neither contextual
 * nor user-created become a product search query built locally, with a single filter whose key
 * depends on the suggestion type. Contextual or created suggestions are delegated to
 * FreeSearchUseCase, and its result is copied field by field into a new SearchResult.
 */
package com.raldeno.searchspotlight.usecases

import com.raldeno.common.Constants
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.SingleUseCase
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.raldeno.searchspotlight.ui.models.SuggestionQuery
import com.raldeno.searchspotlight.usecases.models.Query
import com.raldeno.searchspotlight.usecases.models.SearchResult
import io.reactivex.rxjava3.core.Observable

class GetSuggestionSearchQueryUseCase(
    private val freeSearchUseCase: FreeSearchUseCase = FreeSearchUseCase(),
    searchQueryHelper: SearchQueryHelper = SearchQueryHelper
) : SingleUseCase<SuggestionQuery, SearchResult> {

    override fun execute(query: SuggestionQuery): Observable<SearchResult> {
        val suggestionType = query.suggestionType
        // Both conditions must hold for the local path; a created suggestion of any type, or any
        // contextual one, takes the free-search branch.
        if (suggestionType != SearchSuggestionDTO.Type.CONTEXTUAL && !query.isCreatedSuggestion) {
            // Builds the search query locally from the suggestion's filter value
            val suggestionTerm = query.suggestionTerm
            val department = query.department
            // The filter value is used for BRAND, MERCHANT and CATEGORY, while OTHER filters on
            // the suggestion term instead.
            val filterValue = FFFilterValue(query.suggestionFilterValue)

            // Emits exactly one result with hasResults set to true, the suggestion term as both
            // search term and user term, and the StopWords search type.
            return Observable.just(
                SearchQueryHelper.buildProductNewSearchQuery(
                    Constants.AppPage.SEARCH,
                    convertIntToFilterValues(department),
                    when (suggestionType) {
                        SearchSuggestionDTO.Type.BRAND -> mutableMapOf(Pair(FilterConstantsDTO.Keys.BRANDS.toString(), mutableListOf(filterValue)))
                        SearchSuggestionDTO.Type.MERCHANT -> mutableMapOf(Pair(FilterConstantsDTO.Keys.BOUTIQUES.toString(), mutableListOf(filterValue)))
                        SearchSuggestionDTO.Type.CATEGORY -> mutableMapOf(Pair(FilterConstantsDTO.Keys.CATEGORIES.toString(), mutableListOf(filterValue)))
                        // Any type not listed above, such as one added later, gets an empty filter
                        // map, so the query carries only the page and department.
                        SearchSuggestionDTO.Type.OTHER -> mutableMapOf(Pair(FilterConstantsDTO.Keys.QUERY.toString(), mutableListOf(FFFilterValue(suggestionTerm))))
                        else -> mutableMapOf()
                    },
                    true
                )
            )
                .map { SearchResult(true, query.suggestionTerm, it, query.suggestionTerm, OTExtendedContract.SearchType.StopWords) }
        } else {
            // Contextual and created suggestions go through the free search
            return freeSearchUseCase.execute(Query(department = query.department.toString(), suggestion = query.suggestionTerm))
                .map { SearchResult(it.hasResults, it.searchTerm, it.searchQuery, it.userSearchTerm, it.searchType) }
        }
    }
}
