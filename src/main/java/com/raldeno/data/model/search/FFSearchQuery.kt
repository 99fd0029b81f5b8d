/*
 * Keeps a search's filters as a map from lowercased facet key to a list of filter values, along
 * with the searched term and a flag. Callers add, replace and remove values through methods that
 * lowercase the key. They read the values back as query strings through allQueryFilters or
 * getQueryFilterValuesByType, or as category ids and price-type checks. Equality and hashing use
 * only the filter map, and copy builds a new query through a Gson round trip. Readers look keys up
 * under lowercased literal or enum names, so writers must store them in that same lowercased form.
 */
package com.raldeno.data.model.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.extensions.lowercaseChars
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domainmodels.search.FilterConstants
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.provider.GsonProvider
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import java.io.Serializable
import java.util.Locale

class FFSearchQuery : Serializable {
    @SerializedName("filters")
    var filters: MutableMap<String, MutableList<FFFilterValue>> = LinkedTreeMap()
    var searchedTerm: String? = null

    var isNegativeBeautyEnabled: Boolean = false

    /**
     * Maps each key to the queryValue of every stored value in list order, keeping any repeated
     * strings.
     */
    val allQueryFilters: Map<String, List<String>>
        get() = filters.entries.associateBy(
            { it.key },
            { it.value.map { v -> v.queryValue } },
        )

    /**
     * Store the user filter in a Map of <Key Facet, <key value, value>>
     */
    fun addFilterValue(key: String?, filterValue: FFFilterValue?) {
        // A null key or value is ignored without error.
        if (key == null || filterValue == null) return
        val keyLowerCase = key.lowercaseChars()
        // A value is a duplicate only when value, queryValue and groupsOn all match, so the same
        // value under another group is still added.
        if (filters[keyLowerCase]?.any { it.value == filterValue.value && it.queryValue == filterValue.queryValue && it.groupsOn == filterValue.groupsOn } == true) {
            return
        }
        // Creates and registers the list on first use, so later adds for this key append to it.
        val values = filters[keyLowerCase] ?: mutableListOf<FFFilterValue>().also {
            filters[keyLowerCase] = it
        }
        values.add(filterValue)
    }

    fun addFilterValuesList(key: String?, values: List<FFFilterValue>?) {
        values ?: return
        values.forEach { addFilterValue(key, it) }
    }

    fun addFilterValuesList(filterKey: FilterConstantsDTO.Keys, values: List<FFFilterValue>?) {
        addFilterValuesList(filterKey.toString(), values)
    }

    fun addFilterValue(filterKey: FilterConstantsDTO.Keys, filterValue: FFFilterValue) {
        addFilterValue(filterKey.toString(), filterValue)
    }

    /**
     * Matches on value alone, not the three-field check used when adding.
     */
    fun containsFilterValueForKey(key: String, filterValue: FFFilterValue) =
        filters[key.lowercaseChars()]?.any { it.value == filterValue.value } ?: false

    /**
     * Serializes to JSON and parses it back, so the result is a new object holding only what Gson
     * writes for this type.
     */
    fun copy(): FFSearchQuery =
        GsonProvider.getInstance().fromJson(
            GsonProvider.getInstance().toJson(this, FFSearchQuery::class.java),
            FFSearchQuery::class.java,
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only filters are compared, so searchedTerm and isNegativeBeautyEnabled never affect
        // equality, matching hashCode.
        if (other == null || FFSearchQuery::class.java != other.javaClass) return false

        val that = other as FFSearchQuery
        return filters == that.filters
    }

    fun getCategories(): List<FFFilterValue> =
        filters["CATEGORIES".lowercase(Locale.ROOT)] ?: emptyList()

    fun getFilterValues(key: String?): MutableList<FFFilterValue>? {
        key ?: return null
        return filters[key.lowercaseChars()]
    }

    fun getGenderDepartment(): Int? {
        val repository = DIFactory.factoryStrategy
            .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        // checkInstance runs before the non-null assertion on the repository below.
        DIFactory.checkInstance(repository, ConfigurationRepository::class.java)
        val topLevelCategories =
            repository!!.getTopLevelCategories().map {
                // toInt throws if a top-level category value is not numeric.
                it.value.toInt()
            }
        val categoryFilters =
            filters["CATEGORIES".lowercase(Locale.ROOT)] ?: return null
        // With top levels [141, 136] and category values [3, 136], this returns 136. It returns
        // null when there is no category key or no match.
        return categoryFilters.firstOrNull { topLevelCategories.contains(it.value) }?.value
    }

    /**
     * Returns -1 when the key is absent.
     */
    fun getMainCategory(): Int =
        filters["mainCategoryBeingShown".lowercase(Locale.ROOT)]
            ?.first()
            ?.value ?: -1

    /**
     * Matches on queryValue strings but returns Int values, e.g. topCategories ["141"] with a
     * value whose queryValue is "141" and value 141 gives [141].
     */
    fun getTopCategories(topCategories: Collection<String>): List<Int> =
        (getFilterValues(FilterConstantsDTO.Keys.CATEGORIES.toString()) ?: emptyList())
            .filter { topCategories.contains(it.queryValue) }
            .map { it.value }

    fun hasContextualFilter(): Boolean {
        // Both checks run before the category lookup, as the original does
        val hasColor = filters.hasColor()
        val hasAttribute = filters.hasAttribute()
        val categories = filters[FilterConstantsDTO.Keys.CATEGORIES.toString().lowercase(Locale.ROOT)]
        return hasColor ||
                hasAttribute ||
                categories.hasSubCategories()
    }

    fun hasFullPriceProducts(): Boolean =
        filters[FilterConstants.Keys.PRICE_TYPE.toString().lowercase(Locale.ROOT)]
            ?.any { it.value == FilterConstants.PriceType.FULL_PRICE.value() }
            ?: false

    fun hasMainCategory(): Boolean =
        filters.containsKey("mainCategoryBeingShown".lowercase(Locale.ROOT))

    /**
     * True only with two or more category values. One value or a missing key gives false.
     */
    fun hasOtherCategory(): Boolean =
        filters["CATEGORIES".lowercase(Locale.ROOT)]?.count()?.let {
            it > 1
        } ?: false

    fun hasSaleProducts(): Boolean =
        filters[FilterConstants.Keys.PRICE_TYPE.toString().lowercase(Locale.ROOT)]
            ?.any { it.value == FilterConstants.PriceType.SALE.value() }
            ?: false

    fun hasSearchTerm(): Boolean =
        !searchedTerm.isNullOrEmpty()

    /**
     * Goes through getGenderDepartment, so each call fetches the repository and its top-level
     * categories.
     */
    fun hasTopCategory(): Boolean =
        getGenderDepartment() != null

    override fun hashCode(): Int {
        return filters.hashCode()
    }

    /**
     * Removes all values for the key.
     */
    fun removeFilterKey(key: String): List<FFFilterValue>? =
        filters.remove(key.lowercaseChars())

    fun removeFilterValue(key: String?, filterValue: FFFilterValue) {
        key ?: return
        val values = filters[key.lowercaseChars()]
        // Removes every entry whose value matches, whatever its queryValue or groupsOn.
        values?.removeAll { it.value == filterValue.value }
        // Drops the key once its list is empty, so containsKey checks such as hasMainCategory no
        // longer see it.
        if (values?.isEmpty() == true) {
            removeFilterKey(key)
        }
    }

    fun setFilterValuesList(key: String, values: MutableList<FFFilterValue>?) {
        values ?: return
        // Only replaces an existing key. A new key is ignored, and the given list is stored as is.
        if (filters.containsKey(key.lowercaseChars())) {
            filters[key.lowercaseChars()] = values
        }
    }
}

/**
 * Returns the query filters to be send.
 * For Size keys it will join the size type with the actual value separated by a ":".
 *
 * @return The map with all te filters and keys.
 */
fun FFSearchQuery.getQueryFilterValuesByType(): Map<String, List<String>> =
    filters.entries.associateBy(
        { it.key },
        {
            // Size values are sent as groupsOn:queryValue, e.g. groupsOn 2 and queryValue "38"
            // become "2:38".
            if (it.key == Facet.Type.SIZES_BY_CATEGORY.toString().lowercase(Locale.ROOT)) {
                it.value.map { v -> "${v.groupsOn}:${v.queryValue}" }
            } else {
                // toSet drops values that FFFilterValue equality treats as equal before mapping.
                it.value.toSet().map { v -> v.queryValue }
            }
        },
    )
