/*
 * Holds search filters as a map from key to a list of filter values, and turns them into string
 * maps of query values. Most key-based methods pass the key through lowercaseChars, so callers can
 * use a raw string or a FilterConstants.Keys constant, whose toString() becomes the key. Adding a
 * value creates the key's list on first use. Removing a key's last value drops the key. Equality
 * and hash use only the filters, so the session id and the beauty flag are ignored.
 */
package com.raldeno.domainmodels.search

import android.os.Parcelable
import com.raldeno.common.extensions.lowercaseChars
import com.raldeno.domainmodels.search.facet.Facet
import com.google.gson.internal.LinkedTreeMap
import kotlinx.parcelize.Parcelize
import java.util.UUID

@Parcelize
class SearchQuery(
    val sessionId: Int = UUID.randomUUID().hashCode(),
    val filters: MutableMap<String, MutableList<FilterValue>> = LinkedTreeMap(),
    val isNegativeBeautyEnabled: Boolean = false
) : Parcelable {

    /**
     * A null key or a null value is skipped silently. Equal values are appended again, not merged.
     */
    fun addFilterValue(key: String?, filterValue: FilterValue?) {
        if (key != null && filterValue != null) {
            filters.getOrPut(key.lowercaseChars(), defaultValue = { mutableListOf() }).add(filterValue)
        }
    }

    fun addFilterValuesList(key: String?, values: List<FilterValue>?) {
        values?.forEach { addFilterValue(key, it) }
    }

    fun addFilterValuesList(filterKey: FilterConstants.Keys, values: List<FilterValue>?) {
        addFilterValuesList(filterKey.toString(), values)
    }

    fun addFilterValue(filterKey: FilterConstants.Keys, filterValue: FilterValue) {
        addFilterValue(filterKey.toString(), filterValue)
    }

    fun containsFilterValueForKey(key: String, value: FilterValue): Boolean {
        return filters[key.lowercaseChars()]?.contains(value) ?: false
    }

    /**
     * Keys come back exactly as stored. Each value becomes its queryValue, and duplicates are
     * kept.
     */
    fun getAllQueryFilters(): Map<String, List<String>> {
        return filters.mapValues { value ->
            value.value.map { it.queryValue }
        }
    }

    fun getFilterValues(key: String?): List<FilterValue>? {
        return key?.let { filters[it.lowercaseChars()] }
    }

    fun getQueryFilterValuesByType(): Map<String, List<String>> {
        return filters.mapValues { value ->
            if (value.key == Facet.Type.SIZES_BY_CATEGORY.toString().lowercase()) {
                value.value.map {
                    "${it.groupsOn}:${it.queryValue}"
                }
            } else {
                // Other keys drop repeated FilterValues before mapping. toSet keeps the order in
                // which values were first seen.
                value.value.toSet().map {
                    it.queryValue
                }
            }
        }
    }

    /**
     * Returns the value of each category filter whose queryValue is in topCategories. The result
     * is empty when no category filter exists.
     */
    fun getTopCategories(topCategories: Collection<String?>): List<Int> {
        return getFilterValues(FilterConstants.Keys.CATEGORIES.toString()).orEmpty()
            .filter { topCategories.contains(it.queryValue) }
            .map { it.value }
    }

    fun hasContextualFilter(): Boolean {
        val hasColor = filters.hasColor()
        val hasAttribute = filters.hasAttribute()
        // Null when no category filter was added. It is passed on as is.
        val categories = filters[FilterConstants.Keys.CATEGORIES.toString().lowercase()]
        return hasColor || hasAttribute || categories.hasSubCategories()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as SearchQuery
        return filters == that.filters
    }

    override fun hashCode(): Int {
        return filters.hashCode()
    }

    fun removeFilterKey(key: String): MutableList<FilterValue>? {
        return filters.remove(key.lowercaseChars())
    }

    /**
     * Removes every entry equal to filterValue. A null or unknown key does nothing.
     */
    fun removeFilterValue(key: String?, filterValue: FilterValue) {
        if (key == null) return
        var isEmpty = false
        filters[key.lowercaseChars()]?.let { filterList ->
            filterList.removeAll { item -> filterValue == item }
            if (filterList.isEmpty()) {
                isEmpty = true
            }
        }
        // The key is dropped afterwards, so no empty list is left under it.
        if (isEmpty) {
            removeFilterKey(key)
        }
    }

    // Only replaces the values of a key that is already present
    fun setFilterValuesList(key: String, values: MutableList<FilterValue>?) {
        // The list is stored by reference, not copied, so later adds under this key also change
        // the caller's list. Null values are ignored.
        values?.let {
            if (filters.containsKey(key.lowercaseChars())) {
                filters[key.lowercaseChars()] = it
            }
        }
    }
}
