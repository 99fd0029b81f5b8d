/*
 * Turns search text and tapped suggestions in one department tab into suggestion lists, product
 * search queries and saved recent searches, each returned as an RxJava Observable. Every query is
 * scoped to the department number passed in, which goes into the query as a filter value or as a
 * string. Saving a recent search also signals the shared ExploreSearchEmitter. Tapped contextual
 * or user-created suggestions go to the free-search use case, while other suggestions are turned
 * into a filtered query locally.
 */
package com.raldeno.farfetchshop.features.explore.gender

import com.raldeno.common.Constants
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.raldeno.searchspotlight.emitter.ExploreSearchEmitter
import com.raldeno.searchspotlight.usecases.FreeSearchUseCase
import com.raldeno.searchspotlight.usecases.GetSearchSuggestionsUseCase
import com.raldeno.searchspotlight.usecases.SaveRecentSearchUseCase
import com.raldeno.searchspotlight.usecases.models.Query
import com.raldeno.searchspotlight.usecases.models.SearchResult
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import io.reactivex.rxjava3.core.Observable

class ExploreByDepartmentPresenter : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<*>>() {
    private val searchEmitter: ExploreSearchEmitter = ExploreSearchEmitter.getInstance()
    private val searchSuggestionsUseCase = GetSearchSuggestionsUseCase.create()
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase = SaveRecentSearchUseCase()
    private val freeSearchUseCase: FreeSearchUseCase = FreeSearchUseCase()

    /**
     * The department becomes the only CATEGORIES filter, so suggestions are limited to that
     * department. The search text must be non-null: the !! below throws before any request is
     * made.
     */
    fun searchSuggestions(department: Int, searchText: String?): Observable<List<SearchSuggestionDTO>> {
        val filters = mutableMapOf(
            FilterConstantsDTO.Keys.CATEGORIES.toString() to convertIntToFilterValues(department)
        )

        val freeSearchQuery = SearchQueryHelper.buildSuggestionSearchQuery(searchText!!, null, filters)
        return searchSuggestionsUseCase.execute(freeSearchQuery)
    }

    //  Observes the search changes released by the ExploreSearchEmitter.
    fun observeSearchChanges(): Observable<String> = searchEmitter.observeSearchChanges()

    fun emitRecentSearchOperation(isEmitting: Boolean) {
        searchEmitter.emitRecentSearchOperation(isEmitting)
    }

    /**
     * The department is stored in the saved query as its decimal string, and the search type as
     * its value or null.
     */
    fun saveRecentSearch(query: FFSearchQuery?, displayValue: String?, department: Int, searchType: OTExtendedContract.SearchType?): Observable<Boolean> {
        val recentSearchQuery = Query(query,
            displayValue,
            department.toString(),
            searchType?.value)

        // The save is treated as a completion signal: on success the emitter is told that a recent
        // search was saved and the stream emits true. On error the stream emits false instead of
        // failing, so callers never receive an error from it.
        return saveRecentSearchUseCase.execute(recentSearchQuery)
            .doOnComplete { emitRecentSearchOperation(true) }
            .toSingleDefault(true)
            .onErrorReturnItem(false)
            .toObservable()
    }

    /**
     * Maps a suggestion type to its tracking type. MERCHANT, OTHER and any other type not listed
     * fall back to InputSuggestion.
     */
    fun getSuggestionType(suggestionType: SearchSuggestionDTO.Type) : OTExtendedContract.SuggestionType{
        return when(suggestionType){
            SearchSuggestionDTO.Type.BRAND    -> OTExtendedContract.SuggestionType.DesignerSuggestion
            SearchSuggestionDTO.Type.CATEGORY -> OTExtendedContract.SuggestionType.CategorySuggestion
            SearchSuggestionDTO.Type.CONTEXTUAL  -> OTExtendedContract.SuggestionType.ContextualSuggestion
            else -> OTExtendedContract.SuggestionType.InputSuggestion
        }
    }

    fun getSearchQueryForSuggestionTapped(suggestion: SearchSuggestionDTO,department: Int, isCreatedSuggestion: Boolean): Observable<SearchResult> {
        // Contextual and user-created suggestions are resolved by a free search on the suggestion
        // text. Any other suggestion is built locally into a query and wrapped in a SearchResult
        // that uses the suggestion text as both term and display value, with type StopWords.
        val searchResult =  if (suggestion.type == SearchSuggestionDTO.Type.CONTEXTUAL || isCreatedSuggestion) {
           freeSearchUseCase.execute(Query(null, null, department.toString(), null, suggestion.suggestion))
        } else {
            Observable.just(getSearchQueryForSuggestion(suggestion, department))
                .map { SearchResult(true,
                                    suggestion.suggestion,
                                    it,
                                    suggestion.suggestion,
                                    OTExtendedContract.SearchType.StopWords) }
        }
        return searchResult
    }

    fun getSearchQueryForSuggestion(suggestion: SearchSuggestionDTO, department: Int): FFSearchQuery {
        // At most one filter is added, chosen by the suggestion type. Contextual and unlisted
        // types add none, so the query is filtered by department only.
        val filters = mutableMapOf<String, MutableList<FFFilterValue>>()

        val filterValue = FFFilterValue(suggestion.id)

        when (suggestion.type) {
            SearchSuggestionDTO.Type.BRAND    -> filters[FilterConstantsDTO.Keys.BRANDS.toString()] = mutableListOf(filterValue)
            SearchSuggestionDTO.Type.CATEGORY -> filters[FilterConstantsDTO.Keys.CATEGORIES.toString()] = mutableListOf(filterValue)
            SearchSuggestionDTO.Type.MERCHANT -> filters[FilterConstantsDTO.Keys.BOUTIQUES.toString()] = mutableListOf(filterValue)
            // OTHER is the one type that filters by the suggestion text instead of its id. For
            // example, a BRAND suggestion with id 123 gives BRANDS → [123], and an OTHER
            // suggestion "red dress" gives QUERY → ["red dress"].
            SearchSuggestionDTO.Type.OTHER    -> filters[FilterConstantsDTO.Keys.QUERY.toString()] = mutableListOf(FFFilterValue(suggestion.suggestion))
            else                              -> {
            }
        }

        return SearchQueryHelper.buildProductNewSearchQuery(Constants.AppPage.SEARCH, convertIntToFilterValues(department), filters, true)
    }
}
