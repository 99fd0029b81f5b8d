/*
 * Base presenter for refine screens that runs product searches through SearchRepository, stores
 * the resulting queries and results in RefineManager, and then chains a reload of available
 * filters so callers receive fresh filter UI models. RefineManager holds the original and current
 * search state that these methods read and write, so the order of posting matters. It also builds
 * facet query values, reads the sort and the single selected category from the stored queries, and
 * sends filter tracking events through RefineTrackingDispatcher.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.domainmodels.search.facet.facetValue.FacetValue
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.refine.tracking.RefineTrackingDispatcher
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.mappers.search.toDomain
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SortConstantsDTO

import io.reactivex.rxjava3.core.Observable

import java.util.Locale

abstract class BaseRefinePresenterV2<C : BaseRefineCallback> :
    BaseDataSource<C, RefineTrackingDispatcher>() {

    /**
     * Resolved from DIFactory when the presenter is constructed.
     */
    val searchRepository: SearchRepository =
        DIFactory.getInstance(SearchRepository::class.java)

    private val localizationRepository: LocalizationRepository =
        DIFactory.getInstance(LocalizationRepository::class.java)

    override fun provideTracking(): RefineTrackingDispatcher = RefineTrackingDispatcher()

    // Re-adds each selected value, taking its display name from the first matching original facet value
    private fun refreshCurrentSearch(
        query: FFSearchQuery,
        list: List<FFFilterValue>,
        type: Facet.Type
    ) {
        list.forEach { facetValue ->
            query.removeFilterValue(type.toString(), facetValue)
            val currentFacet = RefineManager.getOriginalFacets()
                .filter { facet -> facet.type == type }
            // The break leaves only the inner loop, so when several original facets share this
            // type, a later match overwrites the name set by an earlier one.
            currentFacet.forEach {
                val list = it.values
                for (value in list) {
                    if (value.value == facetValue.value && value.groupsOn == facetValue.groupsOn) {
                        facetValue.name = value.description
                        break
                    }
                }
            }

            query.addFilterValue(type.toString(), facetValue)
        }

        // The query is posted once, after every selected value has been processed.
        RefineManager.postCurrentSearchQuery(query)
    }

    private fun refreshOriginalSearch(query: FFSearchQuery, result: ProductSearchResult) {
        RefineManager.postOriginalSearchQuery(query)
        RefineManager.postOriginalSearchResult(result)
    }

    /**
     * Returns -1 when there is no original query, no category filter, or more than one category,
     * for example categories [135] give 135 and [135, 141] give -1.
     */
    fun getCategoryIdForOriginalSearchQuery(): Int {
        val categories =
            RefineManager.originalSearchQuery?.getFilterValues(Facet.Type.CATEGORIES.toString())
                ?: return -1

        if (categories.size != 1) return -1

        return categories[0].value
    }

    fun getFacetQueryValueByType(type: Facet.Type, facetValue: FacetValue): String {
        val valueFrom = facetValue.value
        val valueTo = facetValue.valueUpperBound
        return when (type) {
            // For DISCOUNT, an upper bound of 0 gives just "0", otherwise a range such as 30 and
            // 50 giving "30-50"; every other type uses the plain value.
            Facet.Type.DISCOUNT -> if (valueTo == 0) {
                "$valueTo"
            } else {
                "$valueFrom-$valueTo"
            }
            else -> "${facetValue.value}"
        }
    }

    fun getSortCriteria(): String {
        // Falls back to RANKING when there is no current query or it has no sort value. Only the
        // first sort value counts, by its query value.
        val currentSearchQuery =
            RefineManager.currentSearchQuery ?: return SortConstantsDTO.Keys.RANKING.toString()

        // Typed Any because it holds either the query value or the RANKING enum key, and both are
        // turned into strings below.
        val sort: Any =
            currentSearchQuery.getFilterValues(FilterConstantsDTO.Keys.SORT.toString())
                ?.firstOrNull()?.queryValue ?: SortConstantsDTO.Keys.RANKING

        return sort.toString()
    }

    fun onCreate(query: FFSearchQuery) {
        // Tracking starts with the filter keys present in the query at creation.
        tracking?.updateFilters(query.filters.keys)
    }

    override fun onDispatch() {
        // Filters are refreshed before dispatching so the dispatched state includes the current
        // available filters.
        tracking?.updateFilters(RefineManager.getCurrentAvailableUIFilters())
        super.onDispatch()
    }

    fun onFilterModified() {
        tracking?.updateFilters(RefineManager.getCurrentAvailableUIFilters())
    }

    fun reloadSearchProducts(
        originalSearchQuery: FFSearchQuery,
        currentSearchQuery: FFSearchQuery,
        selectedSizeFilterItems: List<FFFilterValue>,
        filterType: Facet.Type
    ): Observable<List<FilterUIModel>> {
        // The original result is stored first, then the current query is refreshed with the
        // selected values, and the emission of loadAvailableFilters becomes the output. On error a
        // filter reload is still started on its own, and the error continues downstream.
        return searchRepository.searchProducts(originalSearchQuery, 1, 1)
            .doOnNext { searchDTO ->
                refreshOriginalSearch(originalSearchQuery, searchDTO.toDomain())
                refreshCurrentSearch(
                    currentSearchQuery,
                    selectedSizeFilterItems,
                    filterType
                )
            }.flatMap { RefineManager.loadAvailableFilters() }
            .doOnError { RefineManager.loadAvailableFilters().subscribe() }
    }

    fun searchProductsWithParameters(searchQuery: FFSearchQuery)
            : Observable<ProductSearchResult> {
        // Unlike the Rx variant, nothing is stored in RefineManager; the result is just returned
        // as an Observable.
        return searchRepository.getProducts(searchQuery, 1, 1).toObservable()
    }

    fun searchProductsWithParametersRx(searchQuery: FFSearchQuery)
            : Observable<List<FilterUIModel>> {
        // The searched query becomes the current query and its result the current result before
        // filters reload.
        return searchRepository.searchProducts(searchQuery, 1, 1)
            .doOnNext { searchDTO ->
                RefineManager.postCurrentSearchQuery(searchQuery)
                RefineManager.postCurrentSearchResult(searchDTO.toDomain())
            }.flatMap { RefineManager.loadAvailableFilters() }
            .doOnError { RefineManager.loadAvailableFilters().subscribe() }
    }

    fun trackApplyFilter(actionArea: String) {
        val typeCategory = Facet.Type.CATEGORIES

        val filterNamesList = RefineManager.currentSearchQuery?.let {
            val array = ArrayList<String>()
            // Only the first top search category value is taken, then every category value, for
            // example top [12] and categories [135, 141] give ["12", "135", "141"].
            it.getFilterValues("TopSearchCategory".lowercase(
                Locale.getDefault()))
                ?.takeIf { selectedValues -> selectedValues.isNotEmpty() }
                ?.let { collection -> array.add(collection[0].value.toString()) }

            it.getFilterValues(
                typeCategory.toString()
            )?.forEach { value -> array.add(value.value.toString()) }

            array
        } ?: ArrayList()
        val filterNames = filterNamesList.toMutableList()
        val currentSearchQuery = RefineManager.currentSearchQuery
        // The event is sent only when a current query exists, and afterwards the tracked filters
        // are refreshed through onFilterModified.
        if (currentSearchQuery != null && RefineManager.currentSearchQuery != null) {
            tracking?.dispatchApplyFilterAction(
                uuid = getUniqueViewId(),
                actionArea = actionArea,
                categoryList = filterNames,
                filterApplied = currentSearchQuery.filters
            )

            onFilterModified()
        }
    }
    fun trackOpenFilter(filter: String) {
        // The opened section is tracked together with this view's unique id.
        tracking?.dispatchOpenFilterSectionAction(
            uuid = getUniqueViewId(),
            filterType = filter
        )
    }
}
