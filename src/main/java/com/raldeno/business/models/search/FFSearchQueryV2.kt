package com.raldeno.business.models.search

import com.raldeno.sdk.provider.GsonProvider
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import java.io.Serializable
import java.util.Locale

/**
 * Filter keys are always stored lowercased with the default locale, so lookups here ignore case.
 */
class FFSearchQueryV2 : Serializable {
    /**
     * Gets the current filters
     *
     * @return Current filters
     */
    @SerializedName("filters")
    var filters: MutableMap<String, MutableList<FFFilterValue>> = LinkedTreeMap()
        private set
    var isNegativeBeautyEnabled = false

    companion object {
        /**
         * -1 matches indexOf's result when the value is missing. -2 can never be a list index, so
         * it marks a missing key.
         */
        private const val VALUE_DOES_NOT_EXIST = -1
        private const val KEY_DOES_NOT_EXIST = -2
    }

    private fun filterExists(key: String?, filterValue: FFFilterValue?): Int {
        if (key == null)
            return KEY_DOES_NOT_EXIST

        val list: List<*>? = filters[key.lowercase(Locale.getDefault())]

        if (list == null) {
            return KEY_DOES_NOT_EXIST
        }
        // indexOf relies on FFFilterValue.equals, so values with the same query value, negative
        // flag, upper bound and parent id count as one.
        return list.indexOf(filterValue)
    }

    /**
     * Add a value for a given filter.
     *
     * If there is already a key with that name, it appends the value to the list. If there is no key
     * with that name, it creates the key and adds the value to the list.
     *
     * @param key         Key name
     * @param filterValue Filter value to add
     */
    fun addFilterValue(key: String?, filterValue: FFFilterValue) {
        if (key == null)
            return

        // An existing equal value leaves the list unchanged, so a key never holds duplicates added
        // here.
        val index = filterExists(key.lowercase(Locale.getDefault()), filterValue)
        if (index == KEY_DOES_NOT_EXIST) {
            val newList = ArrayList<FFFilterValue>()
            newList.add(filterValue)
            filters[key.lowercase(Locale.getDefault())] = newList
        } else if (index == VALUE_DOES_NOT_EXIST) {
            // filterExists found the key, so the list is present.
            filters[key.lowercase(Locale.getDefault())]!!.add(filterValue)
        }
    }

    /**
     * Adds a List of filter values for the given key, if both are not null.
     *
     * @param key              Key name
     * @param filterValuesList List of filter values
     */
    fun addFilterValuesList(key: String?, filterValuesList: List<FFFilterValue>?) {
        if (filterValuesList == null || key == null)
            return

        for (value in filterValuesList) {
            addFilterValue(key, value)
        }
    }

    /**
     * Checks if there is a given value for a given key.
     *
     * @param key   Key name
     * @param value FilterValue to check if contained
     * @return Returns true if the given key contains the given filter value
     */
    fun containsFilterValueForKey(key: String, value: FFFilterValue): Boolean {
        // filterExists returns negative sentinels for a missing key or value, so any index of 0 or
        // more means a match.
        val index = filterExists(key, value)
        return index >= 0
    }

    fun copy(): FFSearchQueryV2 {
        // Round-trips through JSON so the copy gets its own map, lists and values, not shared
        // references.
        val searchQueryJson = GsonProvider.getInstance().toJson(
            this, FFSearchQueryV2::class.java
        )
        return GsonProvider.getInstance().fromJson<FFSearchQueryV2>(
            searchQueryJson, FFSearchQueryV2::class.java
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as FFSearchQueryV2
        // Only filters are compared; isNegativeBeautyEnabled is ignored, and order within each
        // list matters.
        return filters == other.filters
    }

    override fun hashCode(): Int = filters.hashCode()

    /**
     * Get the query filters map which can be used as a query to search.
     *
     * @return Map of filters where the key is the kay and the value is a list of query filter values
     * @see FFFilterValue
     */
    fun getAllQueryFilters(): Map<String, List<String>> =
        filters.mapValues { entry ->
            entry.value.map { it.queryValue }
        }

    /**
     * Gets a List of filter values for a specific key.
     *
     * @param key Lookup key
     * @return List of filter values for the key present
     */
    fun getFilterValues(key: String?): List<FFFilterValue>? {
        if (key == null)
            return null
        // Null when the key has no entry.
        return filters[key.lowercase(Locale.getDefault())]
    }

    /**
     * Removes the given key and all filter values associated
     *
     * @param key Key to remove
     * @return The list of filter values for the given key
     */
    fun removeFilterKey(key: String): List<FFFilterValue>? {
        return filters.remove(key.lowercase(Locale.getDefault()))
    }

    /**
     * Removes the given value from the given key
     *
     * @param key         Key name
     * @param filterValue Filter value to remove
     */
    fun removeFilterValue(key: String?, filterValue: FFFilterValue) {
        if (key == null)
            return

        val index = filterExists(key.lowercase(Locale.getDefault()), filterValue)
        // A missing key or value is silently ignored.
        if (index == KEY_DOES_NOT_EXIST || index == VALUE_DOES_NOT_EXIST) {
            //do nothing
        } else {
            val list = filters[key.lowercase(Locale.getDefault())]
            list?.removeAt(index)
            // An emptied key is dropped so no empty list stays in the map or in the query filters.
            if (list != null && list.size == 0) {
                filters.remove(key.lowercase(Locale.getDefault()))
            }
        }
    }

    /**
     * Sets the List of filter values for a given key, if the key already exists.
     *
     * @param key              Key to add the List
     * @param filterValuesList List of filter values
     */
    fun setFilterValuesList(key: String, filterValuesList: MutableList<FFFilterValue>?) {
        // A null list leaves the query unchanged, and an absent key is never created here.
        if (filterValuesList == null) {
            return
        }
        if (filters.containsKey(key.lowercase(Locale.getDefault()))) {
            // Replaces the stored list with the given list unchanged, with no duplicate check as
            // addFilterValue does.
            filters[key.lowercase(Locale.getDefault())] = filterValuesList
        } else {
            //Nothing to do here
        }
    }
}
