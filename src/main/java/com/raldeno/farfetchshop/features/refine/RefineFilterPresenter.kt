/*
 * Builds and edits the search query for one refine filter, and works out which values of that
 * filter to show as available and selected. The original and current queries and facets come from
 * RefineManager: the add, remove and clear methods change or copy the current query, while
 * searchAvailableFilters runs a product search with this filter's key removed and merges the
 * returned facets with the original ones in getFilterValuesForType on a computation thread. The
 * merged result is cached in mAllFilterValues, which canShowClearButton reads. setFilter must run
 * before the query-editing methods, because they dereference the current filter with !!.
 */
package com.raldeno.farfetchshop.features.refine

import androidx.annotation.VisibleForTesting

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.mappers.search.facet.toDomain
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchDTO

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale
import java.util.TreeMap

open class RefineFilterPresenter<C : BaseRefineCallback> : BaseRefinePresenter<C>() {

    /**
     * Replaced only when loadFilterValues yields a non-empty map, so an empty or failed load keeps
     * the previous values; canShowClearButton reads its keys.
     */
    @JvmField
    var mAllFilterValues: Map<FFFilterValue, List<FFFilterValue>> =
        mutableMapOf()
    private var mCurrentFilter: FilterUIModel? = null
    /**
     * Empty when no filter is set; otherwise the filter's own display selection, not the cached
     * map.
     */
    val selectedFilters: List<FFFilterValue>
        get() = if (mCurrentFilter != null) {
            mCurrentFilter!!.fetchSelectedFiltersForDisplay()
        } else {
            listOf()
        }

    fun getFilter(): FilterUIModel? = mCurrentFilter

    fun setFilter(filter: FilterUIModel?) {
        mCurrentFilter = filter
    }

    /**
     * Mutates the shared current query in place and returns that same instance. A missing current
     * query or filter throws NullPointerException, which RefineFilterFragment catches to skip the
     * tap.
     */
    open fun addQueryFilterValue(filterValue: FFFilterValue): FFSearchQuery {
        val selectedQuery = RefineManager.currentSearchQuery!!
        selectedQuery.addFilterValue(mCurrentFilter!!.type.toString(), filterValue)
        return selectedQuery
    }

    private fun loadFilterValues(
        originalFacets: List<Facet>?,
        currentFacets: List<Facet>?,
        filter: FilterUIModel?,
        query: FFSearchQuery?,
    ): Single<Map<FFFilterValue, List<FFFilterValue>>> {
        // If the original facets, query or filter is null, the result is an empty map; a null
        // currentFacets still goes through and marks every value available.
        return Single.fromCallable<Map<FFFilterValue, List<FFFilterValue>>> {
            val availableFilters = mutableMapOf<FFFilterValue, List<FFFilterValue>>()
            if (originalFacets != null && query != null && filter != null) {
                val filterValues = getFilterValuesForType(
                    filter.type,
                    originalFacets,
                    currentFacets,
                    query
                )
                availableFilters.putAll(organizeAvailableFilterValues(filterValues, filter))
            }
            availableFilters
        }
            .subscribeOn(Schedulers.computation())
            .doOnSuccess {
                // doOnSuccess sits before onErrorReturnItem, so an error's empty fallback map
                // never reaches the cache.
                if (it != null && it.isNotEmpty()) {
                    mAllFilterValues = it
                }
            }
            .onErrorReturnItem(mutableMapOf())
    }

    private fun populateAvailableFiltersMap(
        map: MutableMap<String, MutableList<FFFilterValue>>,
        value: FFFilterValue,
    ) {
        // Groups values by name in the TreeMap: two values both named "S" end up as map["S"] =
        // [first, second]. A value with a null name is added to a fresh list that is never stored,
        // so it is dropped.
        val filters = map[value.name] ?: mutableListOf()
        filters.add(value)
        value.name?.let { map.put(it, filters) }
    }

    open fun canShowClearButton(): Boolean {
        val originalFFSearchQuery = RefineManager.originalSearchQuery
        val currentFFSearchQuery = RefineManager.currentSearchQuery

        // With a contextual filter on the original query, the button depends only on whether any
        // cached value is selected, not on query differences.
        if (originalFFSearchQuery != null && originalFFSearchQuery.hasContextualFilter()) {
            val filterValues = ArrayList(mAllFilterValues.keys)
            val selectedValues = filterValues.filter { it.isSelected }
            return !selectedValues.isNullOrEmpty()
        }

        if (mCurrentFilter != null && currentFFSearchQuery != null && originalFFSearchQuery != null) {
            val currentValues = currentFFSearchQuery.getFilterValues(mCurrentFilter!!.type.toString())
            val originalValues = originalFFSearchQuery.getFilterValues(mCurrentFilter!!.type.toString())
            val currentFilterHasValues = currentValues != null && currentValues.isNotEmpty()
            val originalFilterHasValues = originalValues != null && originalValues.isNotEmpty()

            // Filter had values in the beginning and every value was removed and now it's empty
            val everyValueWasRemoved = !currentFilterHasValues && originalFilterHasValues

            // Filter had no value in the beginning and was added one
            val firstValueWasAdded = currentFilterHasValues && !originalFilterHasValues

            // Filter had any value in the beginning and now different values.
            val currentAndOriginalValuesAreDifferent =
                if (currentValues != null && originalValues != null) {
                    // Sets ignore order and duplicates: current [A, B] and original [B, A] count
                    // as unchanged.
                    HashSet(currentValues) != HashSet(originalValues)
                } else {
                    // Reached when one side is null. Current null with original non-empty gives
                    // true, and current non-empty with original null gives true. && binds tighter
                    // than ||, so the first operand reads (originalValues != null &&
                    // everyValueWasRemoved).
                    originalValues != null && everyValueWasRemoved || firstValueWasAdded
                }

            return currentAndOriginalValuesAreDifferent
        }
        return false
    }

    open fun clearQuery(query: FFSearchQuery) {
        query.removeFilterKey(mCurrentFilter!!.type.toString())
    }

    /**
     * Reading this property copies the current query, drops this filter's key, and puts back the
     * original query's values for it, so the result returns this filter to its starting state.
     * With a contextual filter it instead posts the original query as current, a side effect of
     * the read, and returns the copy without the key. Null when the filter or either query is
     * missing.
     */
    open val clearFilterSearchQuery: FFSearchQuery?
        get() {
            val currentFFSearchQuery = RefineManager.currentSearchQuery
            val originalSearchQuery = RefineManager.originalSearchQuery
            return if (mCurrentFilter != null && currentFFSearchQuery != null && originalSearchQuery != null) {
                val ffSearchQuery = currentFFSearchQuery.copy()
                clearQuery(ffSearchQuery)
                if (RefineManager.originalSearchQuery!!.hasContextualFilter()) {
                    RefineManager.postCurrentSearchQuery(originalSearchQuery)
                } else if (originalSearchQuery.getFilterValues(mCurrentFilter!!.type.toString()) != null) {
                    ffSearchQuery.addFilterValuesList(
                        mCurrentFilter!!.type.toString(),
                        originalSearchQuery.getFilterValues(mCurrentFilter!!.type.toString())
                    )
                }
                ffSearchQuery
            } else {
                null
            }
        }

    /**
     * For each original facet value of the type, reuses the instance already in the query, keeping
     * its state, or else fills in description, depth and query value on a new one. With
     * currentlySelectedFacets null every value is available. Otherwise a value is available only
     * if a current facet of the type has the same value, and selected only if the filter's display
     * selection also holds it.
     */
    @VisibleForTesting
    open fun getFilterValuesForType(
        type: Facet.Type, originalFacets: List<Facet>, currentlySelectedFacets: List<Facet>?,
        currentSearchQuery: FFSearchQuery?,
    ): List<FFFilterValue> {
        var values = mutableListOf<FFFilterValue>()
        val availableFiltersMap = TreeMap<String, MutableList<FFFilterValue>>()

        val useGroups = type == Facet.Type.SIZES_BY_CATEGORY || type == Facet.Type.SIZES

        for (facet in originalFacets) {
            if (facet.type == type) {
                for (facetValue in facet.values) {
                    var filterValue = FFFilterValue.from(
                        facetValue,
                        type == Facet.Type.DISCOUNT)
                    // Only reached when a facet of this type exists; a null query then throws
                    // here.
                    val queryFilterValues = currentSearchQuery!!.getFilterValues(type.toString())
                    if (queryFilterValues != null && queryFilterValues.contains(filterValue)) {
                        filterValue = queryFilterValues[queryFilterValues.indexOf(filterValue)]
                    } else {
                        filterValue.parentDescription = facet.description
                        filterValue.deep = facet.deep
                        filterValue.queryValue = getFacetQueryValueByType(facet.type, facetValue)
                    }
                    if (currentlySelectedFacets != null) {
                        for (selectedFacet in currentlySelectedFacets) {
                            if (selectedFacet.type == type) { // SCALE ID
                                for (selectedFacetValue in selectedFacet.values) {
                                    val selectedFilterValue =
                                        FFFilterValue.from(selectedFacetValue, false)
                                    if (selectedFacetValue.value == facetValue.value) {
                                        // Size values must also belong to the same group
                                        if (!useGroups || selectedFacetValue.groupsOn == facetValue.groupsOn) {
                                            filterValue.isAvailable = true
                                            for (ffFilterValue in mCurrentFilter!!.fetchSelectedFiltersForDisplay()) {
                                                if (ffFilterValue.component1() == selectedFilterValue.value) {
                                                    filterValue.isSelected = true
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        filterValue.isAvailable = true
                    }

                    // Every value is added to the name map, whether available or not, before the
                    // optional size sort reads it.
                    populateAvailableFiltersMap(availableFiltersMap, filterValue)

                    values.add(filterValue)
                }
            }
        }
        // The base sortFilters returns the list unchanged; only an override changes the order of
        // size values.
        if (useGroups) {
            values = sortFilters(values, availableFiltersMap)
        }

        try {
            // When any value is named TopSearchCategory, each value equal to the first such
            // entry's value is forced selected and made unavailable. A NullPointerException here
            // is reported as non-fatal rather than thrown.
            if (availableFiltersMap.containsKey("TopSearchCategory")) {
                val topCategoryValue = checkNotNull(availableFiltersMap[FILTER_TOP_SEARCH_CATEGORY])[0].value
                for (value in values) {
                    if (value.value == topCategoryValue) {
                        value.isSelected = true
                        value.isAvailable = false
                    }
                }
            }
        } catch (exception: NullPointerException) {
            ErrorUtils.throwNonFatal(exception)
        }
        return values
    }

    /**
     * Each value becomes a key with an empty list; insertion order follows filterValues, and empty
     * input gives an empty map.
     */
    open fun organizeAvailableFilterValues(
        filterValues: List<FFFilterValue>, filter: FilterUIModel,
    ): Map<FFFilterValue, List<FFFilterValue>> {
        val mapFilterValue = mutableMapOf<FFFilterValue, List<FFFilterValue>>()
        if (filterValues.isNotEmpty()) {
            for (values in filterValues) {
                mapFilterValue[values] = listOf()
            }
        }
        return mapFilterValue
    }

    @Throws(NullPointerException::class)
    open fun removeQueryFilterValue(filterValue: FFFilterValue): FFSearchQuery {
        val selectedQuery = RefineManager.currentSearchQuery!!
        selectedQuery.removeFilterValue(mCurrentFilter!!.type.toString(), filterValue)
        return selectedQuery
    }

    fun searchAvailableFilters(): Observable<Map<FFFilterValue, List<FFFilterValue>>> {
        val originalFacets = RefineManager.getOriginalFacets()
        val currentFacets = RefineManager.getCurrentFacets()
        var filterValues: List<FFFilterValue>? = null
        val query: FFSearchQuery? = RefineManager.currentSearchQuery

        if (query != null) {
            // With no filter set, the key looked up is the string "null".
            filterValues = query.getFilterValues(mCurrentFilter?.type.toString())
        }

        // Clear the current filter from the CHIPS, to make other filters available.
        // If the current filter is Sizes By Category,
        // the request will be made without clearing the filter
        // EXCEPT if the ScaleID or ScaleMappingID have been applied
        return if (filterValues != null) {
            // The search runs on a copy, so the shared current query keeps this filter's values.
            val filterResultsQuery = query!!.copy()
            val hasScaleFiltersApplied =
                query.getFilterValues(FilterConstantsDTO.Keys.SCALE_ID.toString()) != null ||
                query.getFilterValues(FilterConstantsDTO.Keys.SCALE_MAPPING_BY.toString()) != null
            // Sizes by category keeps its own key in the search unless a scale ID or scale mapping
            // filter is present; every other type has its key removed.
            if (mCurrentFilter?.type != Facet.Type.SIZES_BY_CATEGORY || hasScaleFiltersApplied) {
                filterResultsQuery.removeFilterKey(
                    mCurrentFilter?.type.toString().lowercase(Locale.getDefault())
                )
            }
            // Only the facets of the response are used; they replace the cached current facets for
            // this merge.
            mSearchRepository.searchProducts(filterResultsQuery, 1, 1)
                .flatMap { searchResultDTO: SearchDTO ->
                    val newFacets = searchResultDTO.facets.map { it.toDomain() }
                    loadFilterValues(
                        originalFacets = originalFacets,
                        currentFacets = newFacets,
                        filter = mCurrentFilter,
                        query = query
                    ).toObservable()
                }
        } else {
            // When the query has no values for this filter, no request is made and the cached
            // current facets are used.
            loadFilterValues(
                originalFacets = originalFacets,
                currentFacets = currentFacets,
                filter = mCurrentFilter,
                query = query
            ).toObservable()
        }
    }

    open fun sortFilters(
        filterValues: MutableList<FFFilterValue>,
        availableFiltersMap: Map<String, List<FFFilterValue>>,
    ): MutableList<FFFilterValue> {
        return filterValues
    }

    /**
     * Takes the first incoming model of the same type; ATTRIBUTES models must also have equal
     * descriptions, and one with a null description is never taken. With no match the current
     * filter stays; a null current filter throws.
     */
    fun updateFilter(filters: List<FilterUIModel>) {
        for (filterUIModel in filters) {

            if (filterUIModel.type != mCurrentFilter!!.type) continue

            if (mCurrentFilter!!.type == Facet.Type.ATTRIBUTES) {
                if (filterUIModel.filterDescription != null && mCurrentFilter!!.filterDescription != null) {
                    if (filterUIModel.filterDescription!!.compareTo(
                            mCurrentFilter!!.filterDescription!!
                        ) == 0
                    ) {
                        mCurrentFilter = filterUIModel
                        break
                    }
                }
            } else {
                mCurrentFilter = filterUIModel
                break
            }
        }
    }

    companion object {
        /**
         * Same text as the literal checked in getFilterValuesForType.
         */
        const val FILTER_TOP_SEARCH_CATEGORY: String = "TopSearchCategory"
    }
}
