/*
 * Holds one selectable search filter value, built from an int, a string or a facet DTO, and
 * derives the queryValue string sent in searches. Equality and hashing rely only on queryValue,
 * the negative flag, valueUpperBound and parentId, so a list lookup finds a value whatever its
 * name or selection state. Two nested comparators order values by name or by deep.
 */
package com.raldeno.business.models.search

import com.raldeno.sdk.models.search.FacetValueDTO
import java.io.Serializable
import java.text.Normalizer
import java.util.Comparator

/**
 * Class that represents a general filter
 */
class FFFilterValue : Serializable {
    var deep = 0
    var isAvailable = false
    var isLast = false
    var isSelected = false
    var isViewAll = false
    var parentDescription: String? = null
    var filterIconId: Int = -1

    @JvmOverloads
    constructor(value: Int, isNegative: Boolean = false) {
        // A negative filter prefixes the query, so 5 becomes "ne:5".
        isNegativeFilter = isNegative
        this.value = value
        queryValue =
            if (!isNegative) value.toString() else "ne:$value"
    }

    @JvmOverloads
    constructor(value: String, isNegative: Boolean = false, name: String? = null) {
        this.name = name
        isNegativeFilter = isNegative
        try {
            this.value = value.toInt()
        } catch (e: NumberFormatException) {
            // A non-numeric string keeps value at -1, but queryValue still carries the original
            // text.
            this.value = -1
        }
        queryValue = if (isNegativeFilter) "ne:$value" else value
    }

    constructor(facetValue: FacetValueDTO) {
        value = facetValue.value
        name = facetValue.description
        parentId = facetValue.parentId
        valueUpperBound = facetValue.valueUpperBound
        // An upper bound of 0 means a single value; value 10 with bound 20 gives the range
        // "10-20".
        queryValue =
            if (valueUpperBound == 0) value.toString() else value.toString() + "-" + valueUpperBound.toString()
        groupsOn = facetValue.groupsOn
    }

    /**
     * These defaults run before any constructor body, so the constructor assignments are kept.
     */
    var value = -1
    var queryValue = ""
    var name: String? = null
    var isNegativeFilter = false
    var parentId = 0
    var valueUpperBound = 0
    var groupsOn = 0

    override fun equals(obj: Any?): Boolean {
        return if (obj is FFFilterValue) {
            val objectFFFilterValue = obj
            objectFFFilterValue.queryValue == queryValue && objectFFFilterValue.isNegativeFilter == isNegativeFilter && objectFFFilterValue.valueUpperBound == valueUpperBound && objectFFFilterValue.parentId == parentId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal values always hash alike.
        var result = queryValue.hashCode()
        result = 31 * result + isNegativeFilter.hashCode()
        result = 31 * result + valueUpperBound
        result = 31 * result + parentId
        return result
    }

    class FFFilterValueComparatorByName : Comparator<FFFilterValue> {
        override fun compare(first: FFFilterValue, second: FFFilterValue): Int {
            // NFD splits accented letters into base letter plus mark before the plain code-unit
            // comparison.
            val n1 = Normalizer.normalize(first.name, Normalizer.Form.NFD)
            val n2 = Normalizer.normalize(second.name, Normalizer.Form.NFD)
            return n1.compareTo(n2)
        }
    }

    class FFFilterValueComparatorByDeep : Comparator<FFFilterValue> {
        override fun compare(first: FFFilterValue, second: FFFilterValue): Int {
            return first.deep.compareTo(second.deep)
        }
    }
}
