/*
 * Rewrites a search query in place so that category, brand, price-type and set filters are
 * gathered into one context-filters value. Category values are split by their percolator flag:
 * percolator ones stay as ordinary category filters and the rest go into the context map. One of
 * three fixed category ids is lifted out and later put back, either as a context value or as a
 * category filter. Values collect in filterValuesByKey and contextFilterId, which belong to the
 * instance and are never reset here, so a later call still sees values from earlier calls.
 */
package com.raldeno.data.usecases

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.sdk.models.search.FilterConstantsDTO

public class ContextualFilterUseCase {
    /**
     * Maps each lowercase filter key to the comma-joined value strings gathered for it; because it
     * is a set, the same string added twice is kept once.
     */
    private val filterValuesByKey = mutableMapOf<String, MutableSet<String>>()

    private val categoriesKey = FilterConstantsDTO.Keys.CATEGORIES.toString().lowercase()
    private val brandsKey = FilterConstantsDTO.Keys.BRANDS.toString().lowercase()
    private val priceTypeKey = FilterConstantsDTO.Keys.PRICE_TYPE.toString().lowercase()
    private val setsKey = FilterConstantsDTO.Keys.SETS.toString().lowercase()
    /**
     * -1 means no fixed category id has been taken from a query yet.
     */
    private var contextFilterId: Int = -1

    private fun addContextValue(key: String, contextValue: String) {
        val setValue = if (filterValuesByKey.containsKey(key)) {
            filterValuesByKey.getValue(key)
        } else {
            mutableSetOf()
        }
        setValue.add(contextValue)
        filterValuesByKey[key] = setValue
    }

    public fun handleContextFilters(queryCopy: FFSearchQuery) {

        val categories = queryCopy.filters[categoriesKey]?.toMutableList()
        categories?.let { list ->
            list.firstOrNull {
                // Only the first value matching one of these ids is removed; if none matches,
                // contextFilterId keeps whatever an earlier call set.
                listOf(141258, 141259, 141260).contains(it.value)
            }?.let {
                contextFilterId = it.value
                queryCopy.removeFilterValue(categoriesKey, it)
            }
        }

        val filteredCategories = queryCopy.filters[categoriesKey]?.toMutableList()
        val percolatorCategories = mutableSetOf<Int>()
        val nonPercolatorCategories = mutableSetOf<Int>()

        filteredCategories?.let { categoryValues ->
            categoryValues.forEach {
                if (it.isPercolator) {
                    percolatorCategories.add(it.value)
                } else {
                    nonPercolatorCategories.add(it.value)
                }
            }
            // The whole key is dropped and only percolator values are put back, so the key exists
            // afterwards only if some category was a percolator.
            queryCopy.removeFilterKey(categoriesKey)
            if (percolatorCategories.isNotEmpty()) {
                percolatorCategories.forEach { queryCopy.addFilterValue(categoriesKey, FFFilterValue(it)) }
            }
            if (nonPercolatorCategories.isNotEmpty()) {
                addContextValue(categoriesKey, nonPercolatorCategories.joinToString(","))
            }
        }

        val brands = queryCopy.filters[brandsKey]?.map { it.value }?.toList()

        brands?.let {
            addContextValue(brandsKey, it.joinToString(","))
            queryCopy.removeFilterKey(brandsKey)
        }

        queryCopy.filters[priceTypeKey]?.let { priceTypeList ->
            if (priceTypeList.isNotEmpty()) {
                addContextValue(priceTypeKey, priceTypeList.map { it.value }.joinToString(","))
                queryCopy.removeFilterKey(priceTypeKey)
            }
        }

        queryCopy.filters[setsKey]?.let { setsList ->
            setsList.firstOrNull()?.let { addContextValue(setsKey, it.value.toString()) }
            queryCopy.removeFilterKey(setsKey)
        }

        // Despite its name this is true when the query still has a categories key, which happens
        // only when percolator categories were re-added.
        val isQueryDoesNotContainCategory = queryCopy.filters.containsKey(categoriesKey)

        when {
            (
                contextFilterId != -1 &&
                    !isQueryDoesNotContainCategory &&
                    !filterValuesByKey.containsKey(categoriesKey)
                ) -> {
                // If other context values exist, the id joins them; otherwise it goes back as a
                // plain category filter, so a query holding only a fixed id gets that id back as a
                // category.
                if (filterValuesByKey.isNotEmpty()) {
                    addContextValue(categoriesKey, contextFilterId.toString())
                } else {
                    queryCopy.addFilterValue(
                        FilterConstantsDTO.Keys.CATEGORIES,
                        FFFilterValue(contextFilterId)
                    )
                }
            }
            (
                contextFilterId != -1 &&
                    isQueryDoesNotContainCategory &&
                    !filterValuesByKey.containsKey(categoriesKey)
                ) -> {
                addContextValue(categoriesKey, contextFilterId.toString())
            }
        }

        if (filterValuesByKey.isNotEmpty()) {
            val keyValues = buildString {
                filterValuesByKey.entries.forEachIndexed { index, entry ->
                    this.append("${entry.key}:${entry.value.toString().replace("[", "").replace("]", "")}")
                    if (index < filterValuesByKey.size - 1) {
                        this.append(";")
                    }
                }
            }
            queryCopy.addFilterValue(FilterConstantsDTO.Keys.CONTEXT_FILTERS, FFFilterValue(keyValues))
        }
    }
}
