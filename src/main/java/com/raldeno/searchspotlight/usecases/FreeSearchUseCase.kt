/*
 * Runs a product search for a typed term in one department as a chain of fallbacks, where each
 * stage runs only if the previous one found no products: a stop word that maps to a brand or
 * category, then percolators, then a plain free-text query, then a did-you-mean suggestion. Each
 * stage builds an FFSearchQuery through SearchQueryHelper, runs it through SearchProductsUseCase,
 * and wraps the outcome in a SearchResult. The hasResults flag of that SearchResult decides the
 * next flatMap. A search that finds products is also saved as a recent search in a separate
 * subscription that notifies ExploreSearchEmitter. The caller gets an Observable that emits one
 * SearchResult or an error.
 */
package com.raldeno.searchspotlight.usecases

import androidx.annotation.VisibleForTesting
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.extensions.convertStringToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.SingleUseCase
import com.raldeno.domain.usecase.search.SearchProductsUseCase
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.FacetDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchDTO
import com.raldeno.sdk.models.search.SearchDidYouMeanDTO
import com.raldeno.sdk.models.search.SearchStopWordDTO
import com.raldeno.searchspotlight.emitter.ExploreSearchEmitter
import com.raldeno.searchspotlight.usecases.models.Query
import com.raldeno.searchspotlight.usecases.models.SearchResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class FreeSearchUseCase @VisibleForTesting @JvmOverloads constructor(
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
) : SingleUseCase<Query, SearchResult> {

    // Every FreeSearchUseCase creates its own instances of these sub-use-cases, while the emitter
    // below is the shared instance.
    private val searchStopWordUseCase = SearchStopWordUseCase()
    private val searchProductsUseCase = SearchProductsUseCase()
    private val searchPercolatorsUseCase = SearchPercolatorsUseCase()
    private val searchDidYouMeanUseCase = SearchDidYouMeanUseCase()
    private val saveRecentSearchUseCase = SaveRecentSearchUseCase()

    private val exploreSearchEmitter = ExploreSearchEmitter.instance

    override fun execute(query: Query): Observable<SearchResult> {
        // Both fields must be set, because a null suggestion or department throws
        // NullPointerException from execute itself, before any Observable is returned.
        val queryTerm = query.suggestion!!
        val category = query.department!!

        // This query also becomes the searchQuery of the empty result below, so a failed stop-word
        // stage still carries the term and department filter.
        val stopWordsQuery = SearchQueryHelper.buildStopWordsSearchQuery(
            queryTerm,
            null,
            mutableMapOf(
                FilterConstantsDTO.Keys.CATEGORIES.toString() to convertStringToFilterValues(category)
            )
        )

        // Used when the stop words give no brand or category to search by
        val noStopWordsResult = {
            Single.just(SearchResult(false, queryTerm, stopWordsQuery, queryTerm, null))
        }

        // singleOrError turns an upstream that completes without a list, or emits more than one,
        // into an error that ends the whole chain. Only the first stop word is looked at.
        val stopWordsSearch = searchStopWordUseCase
            .execute(stopWordsQuery)
            .singleOrError()
            .flatMap { stopWords ->
                if (stopWords.isNotEmpty() && checkStopWordsFilters(stopWords[0])) {
                    // checkStopWordsFilters has already passed, so the built query always holds a
                    // BRANDS or CATEGORIES filter and uses AppPage.SEARCH.
                    val stopWordsSearchQuery = createStopWordQuery(stopWords, queryTerm, category)
                    val searchType = OTExtendedContract.SearchType.StopWords
                    searchProducts(queryTerm, stopWordsSearchQuery, queryTerm, searchType, category)
                } else {
                    noStopWordsResult()
                }
            }

        // A result that already has products passes through unchanged, so the later stages are
        // skipped.
        val percolatorsSearch = stopWordsSearch
            .flatMap { result ->
                if (result.hasResults) {
                    Single.just(result)
                } else {
                    searchPercolators(queryTerm, category)
                }
            }
            .flatMap { result ->
                if (!result.hasResults) {
                    // The last non-suggestion attempt sends the term both as a QUERY filter value
                    // and as searchTerm, with AppPage.FREE_SEARCH.
                    val searchQuery = createSearchTermQuery(queryTerm, category)
                    val searchType = OTExtendedContract.SearchType.FreeText
                    searchProducts(queryTerm, searchQuery, queryTerm, searchType, category)
                } else {
                    Single.just(result)
                }
            }

        val didYouMeanSearch = percolatorsSearch
            .flatMap { result ->
                if (result.hasResults) {
                    Single.just(result)
                } else {
                    // The did-you-mean stage runs only after the stop-word, percolator and
                    // free-text stages all returned zero products.
                    didYouMean(queryTerm, category)
                }
            }

        // No stage handles errors, so a failure in any lookup or product search reaches the
        // subscriber instead of falling through to the next stage.
        return didYouMeanSearch.toObservable()
    }

    // Only BRANDS and CATEGORIES stop words can become filters. Any other type sends execution to
    // the percolator fallback.
    private fun checkStopWordsFilters(stopWord: SearchStopWordDTO): Boolean {
        return stopWord.type == FacetDTO.FacetDTOType.BRANDS || stopWord.type == FacetDTO.FacetDTOType.CATEGORIES
    }

    private fun createDidYouMeanSearchQuery(
        didYouMean: SearchDidYouMeanDTO,
        category: String,
    ): FFSearchQuery {
        val filters = mutableMapOf<String, List<FFFilterValue>>()
        // A filter is added only for a positive resourceId whose type is exactly "Brand" or
        // "Category", matched case-sensitively. For example, resourceId 42 with type "Brand" gives
        // BRANDS=[FFFilterValue(42)]. Otherwise the query filters by department alone and has no
        // search term.
        if (didYouMean.resourceId > 0) {
            if (didYouMean.type == "Brand") {
                filters[FilterConstantsDTO.Keys.BRANDS.toString()] =
                    mutableListOf(FFFilterValue(didYouMean.resourceId))
            } else if (didYouMean.type == "Category") {
                filters[FilterConstantsDTO.Keys.CATEGORIES.toString()] =
                    mutableListOf(FFFilterValue(didYouMean.resourceId))
            }
        }
        return SearchQueryHelper.buildProductNewSearchQuery(
            appPage = Constants.AppPage.SEARCH,
            departments = convertStringToFilterValues(category),
            extraFilters = filters
        )
    }

    private fun createSearchTermQuery(
        query: String,
        category: String,
    ): FFSearchQuery {
        val filters = mutableMapOf<String, List<FFFilterValue>>()
        filters[FilterConstantsDTO.Keys.QUERY.toString()] = mutableListOf(FFFilterValue(query))

        return SearchQueryHelper.buildProductNewSearchQuery(
            appPage = Constants.AppPage.FREE_SEARCH,
            departments = convertStringToFilterValues(category),
            extraFilters = filters,
            searchTerm = query
        )
    }

    private fun createStopWordQuery(
        stopWords: List<SearchStopWordDTO>?,
        queryTerm: String,
        category: String,
    ): FFSearchQuery {
        // searchType is a val that every branch below assigns exactly once. A null or empty list,
        // or an unrecognised type, falls back to a FREE_SEARCH query on the raw term.
        val filters: MutableMap<String, List<FFFilterValue>> = mutableMapOf()
        val searchType: Constants.AppPage
        if (!stopWords.isNullOrEmpty()) {
            val stopWord = stopWords[0]

            // The filter holds the stop word's own value, not what the user typed.
            val filterValue = FFFilterValue(stopWord.value)
            when (stopWord.type) {
                FacetDTO.FacetDTOType.BRANDS -> {
                    searchType = Constants.AppPage.SEARCH
                    filters[FilterConstantsDTO.Keys.BRANDS.toString()] = mutableListOf(filterValue)
                }
                FacetDTO.FacetDTOType.CATEGORIES -> {
                    searchType = Constants.AppPage.SEARCH
                    filters[FilterConstantsDTO.Keys.CATEGORIES.toString()] =
                        mutableListOf(filterValue)
                }
                else -> {
                    searchType = Constants.AppPage.FREE_SEARCH
                    filters[FilterConstantsDTO.Keys.QUERY.toString()] =
                        mutableListOf(FFFilterValue(queryTerm))
                }
            }
        } else {
            searchType = Constants.AppPage.FREE_SEARCH
            filters[FilterConstantsDTO.Keys.QUERY.toString()] =
                mutableListOf(FFFilterValue(queryTerm))
        }

        return SearchQueryHelper.buildProductNewSearchQuery(
            appPage = searchType,
            departments = convertStringToFilterValues(category),
            extraFilters = filters
        )
    }

    private fun didYouMean(query: String, category: String): Single<SearchResult> {
        val didYouMeanQuery = SearchQueryHelper.buildDidYouMeanSearchQuery(
            searchTerms = query,
            extraFilters = mutableMapOf(
                FilterConstantsDTO.Keys.CATEGORIES.toString() to convertStringToFilterValues(category)
            )
        )

        return searchDidYouMeanUseCase
            .execute(didYouMeanQuery)
            .singleOrError()
            .flatMap { results: List<SearchDidYouMeanDTO> ->
                val result = SearchResult(false, query, null, query, null)
                // Each of the three early returns gives a no-results SearchResult with a null
                // searchQuery, and that ends the chain.
                if (results.isEmpty()) {
                    return@flatMap Single.just(result)
                }
                val didYouMeanResource = results[0]
                if (didYouMeanResource.resourceId <= 0) {
                    return@flatMap Single.just(result)
                }
                val searchType = didYouMeanResource.type
                if (searchType != "Brand" && searchType != "Category") {
                    return@flatMap Single.just(result)
                }

                val didYouMeanSearchQuery =
                    createDidYouMeanSearchQuery(didYouMeanResource, category)
                // The suggestion becomes the displayed query, while queryProcessed keeps the
                // original term the user typed.
                val didYouMeanResult = didYouMeanResource.suggestion
                searchProducts(
                    didYouMeanResult,
                    didYouMeanSearchQuery,
                    queryProcessed = query,
                    OTExtendedContract.SearchType.DidYouMean,
                    category,
                )
            }
    }

    private fun hasProducts(search: SearchDTO): Boolean {
        // A totalItems of 0 counts as no results, which sends execution to the next fallback
        // stage.
        return search.products.totalItems > 0
    }

    private fun searchProducts(
        query: String,
        searchQuery: FFSearchQuery,
        queryProcessed: String,
        searchType: OTExtendedContract.SearchType,
        category: String,
    ): Single<SearchResult> {
        return searchProductsUseCase(searchQuery)
            .singleOrError()
            .map { search ->
                val hasResults = hasProducts(search)

                // A did-you-mean hit is reported with search type StopWords, and the
                // SearchAssistant field below marks it as DidYouMean. Every other type is kept as
                // passed in.
                var type = searchType
                if (searchType === OTExtendedContract.SearchType.DidYouMean) {
                    type = OTExtendedContract.SearchType.StopWords
                }

                val searchAssistant = when (searchType) {
                    OTExtendedContract.SearchType.DidYouMean -> OTExtendedContract.SearchAssistant.DidYouMean
                    else -> null
                }

                // The search type is cleared to null when nothing was found, so only successful
                // results carry tracking type information.
                SearchResult(
                    hasResults,
                    query,
                    searchQuery,
                    queryProcessed,
                    if (hasResults) type else null,
                    searchAssistant,
                )
            }
            .doOnSuccess {
                // Only searches that returned products are saved. They are saved with the adjusted
                // type and assistant from the built result, not with the raw searchType argument.
                if (it.hasResults) {
                    saveRecentSearch(
                        searchQuery,
                        query,
                        category,
                        searchType = it.searchType,
                        searchAssistant = it.searchAssistant,
                    )
                }
            }
    }

    // Fire-and-forget: the returned Disposable is dropped, and an error is turned into false and
    // ignored. The emitter is notified only when the save completes, so a failed save never
    // signals a recent-search change.
    private fun saveRecentSearch(
        searchQuery: FFSearchQuery,
        query: String,
        category: String,
        searchType: OTExtendedContract.SearchType?,
        searchAssistant: OTExtendedContract.SearchAssistant?,
    ) {
        saveRecentSearchUseCase
            .execute(
                Query(
                    query = searchQuery,
                    displayValue = query,
                    department = category,
                    searchType = searchType?.value,
                    searchAssistant = searchAssistant
                )
            )
            .doOnComplete {
                exploreSearchEmitter.emitRecentSearchOperation(true)
            }
            .toSingleDefault(true)
            .onErrorReturnItem(false)
            .subscribe()
    }

    private fun searchPercolators(query: String, category: String): Single<SearchResult> {
        val searchPercolatorsQuery = SearchQueryHelper.buildPercolationsSearchQuery(
            searchTerms = query,
            extraFilters = mutableMapOf(
                FilterConstantsDTO.Keys.CATEGORIES.toString() to convertStringToFilterValues(category)
            )
        )

        // The percolator use case returns a ready-made FFSearchQuery, which is passed straight to
        // the product search.
        return searchPercolatorsUseCase
            .execute(searchPercolatorsQuery)
            .singleOrError()
            .flatMap { searchQuery ->
                val searchTerm = query
                val queryTermOutput = searchTerm

                // If that query carries QUERY filter values, the search is tracked as FreeText,
                // otherwise as Percolators. For example, a QUERY filter of ["shoes"] gives
                // FreeText, and a missing or empty QUERY filter gives Percolators.
                val filters = searchQuery.getFilterValues(FilterConstantsDTO.Keys.QUERY.toString())
                val searchType =
                    if (filters?.isNotEmpty() == true) OTExtendedContract.SearchType.FreeText else OTExtendedContract.SearchType.Percolators
                searchProducts(query, searchQuery, queryTermOutput, searchType, category)
            }
    }
}
