/*
 * Models one search filter value that holds both display state and the string sent as a query
 * value. Instances come from a FacetValue through the companion factory, or from a raw int or
 * string, where a negative filter gets a "ne:" prefix on its query value. Equality and hashing
 * look only at queryValue, isNegativeFilter, valueUpperBound, parentId and groupsOn, so display
 * fields such as name, isSelected or count don't change set or map membership. Two nested
 * comparators sort values by normalized name or by deep.
 */
package com.raldeno.data.model.search

import com.raldeno.domainmodels.search.facet.facetValue.FacetValue
import java.io.Serializable
import java.text.Normalizer
import java.util.Comparator

data class FFFilterValue(
    var value: Int = -1,
    var name: String? = null,
    var parentDescription: String? = null,
    var isSelected: Boolean = false,
    var isAvailable: Boolean = false,
    var filterIconId: Int = -1,
    var isLast: Boolean = false,
    var isViewAll: Boolean = false,
    var deep: Int = 0,
    var parentId: Int = 0,
    var valueUpperBound: Int = 0,
    var groupsOn: Int = 0,
    var queryValue: String,
    var isNegativeFilter: Boolean = false,
    var prefixName: String? = "",
    var count: Int = 0,
    var parentCategoryIdChain: String? = null,
    var isPercolator: Boolean = false
) : Serializable {

    companion object {

        /**
         * Builds a filter value from [facetValue]; the query value is a "value-upperBound" interval
         * when an upper bound is set or [forceQueryValueInterval] is true.
         */
        @JvmStatic
        @JvmOverloads
        fun from(facetValue: FacetValue, forceQueryValueInterval: Boolean = false): FFFilterValue {
            // Example: value 10 with upper bound 50 gives "10-50"; value 10 with bound 0 gives
            // "10", or "10-0" when forceQueryValueInterval is true.
            val queryValue = when {
                facetValue.valueUpperBound != 0 || forceQueryValueInterval -> facetValue.value.toString() + "-" + facetValue.valueUpperBound.toString()
                else -> facetValue.value.toString()
            }
            // Fields not passed keep their defaults, so isSelected, isAvailable and
            // isNegativeFilter are false and deep is 0.
            return FFFilterValue(
                value = facetValue.value,
                name = facetValue.description,
                parentId = facetValue.parentId,
                valueUpperBound = facetValue.valueUpperBound,
                groupsOn = facetValue.groupsOn,
                queryValue = queryValue,
                count = facetValue.count,
                isPercolator = facetValue.isPercolator,
            )
        }
    }
    /**
     * Sets only value, queryValue and isNegativeFilter; for example 7 with isNegative true gives
     * queryValue "ne:7".
     */
    @JvmOverloads
    constructor(value: Int, isNegative: Boolean = false): this(
        value = value, queryValue = if (!isNegative) value.toString() else "ne:" + value, isNegativeFilter = isNegative
    )
    /**
     * value becomes -1 when the string isn't an integer, such as "12-40", while queryValue keeps
     * the raw string, with "ne:" in front when negative.
     */
    @JvmOverloads
    constructor(value: String, isNegative: Boolean = false, name: String? = null): this(
        value = value.toIntOrNull() ?: -1, name = name, queryValue = if (!isNegative) value else "ne:" + value, isNegativeFilter = isNegative
    )

    /**
     * Must compare exactly the fields that hashCode mixes in, so that equal values always hash
     * equally.
     */
    override fun equals(other: Any?): Boolean {
        val ffFilterValue = (other as? FFFilterValue) ?: return false
        return ffFilterValue.queryValue == this.queryValue
                && ffFilterValue.isNegativeFilter == this.isNegativeFilter
                && ffFilterValue.valueUpperBound == this.valueUpperBound
                && ffFilterValue.parentId == this.parentId
                && ffFilterValue.groupsOn == this.groupsOn
    }

    /**
     * Uses the same five fields as equals; since they are vars, they must not change while the
     * value sits in a hash-based set or map key.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + parentId
        result = 31 * result + valueUpperBound
        result = 31 * result + queryValue.hashCode()
        result = 31 * result + isNegativeFilter.hashCode()
        result = 31 * result + groupsOn.hashCode()
        return result
    }

    override fun toString() = "FFFilterValue(value=$value, " +
            "name=$name, parentDescription=$parentDescription, " +
            "isSelected=$isSelected, isAvailable=$isAvailable, " +
            "filterIconId=$filterIconId, isLast=$isLast, " +
            "isViewAll=$isViewAll, deep=$deep, " +
            "parentId=$parentId, valueUpperBound=$valueUpperBound, " +
            "groupsOn=$groupsOn, queryValue=$queryValue, " +
            "isNegativeFilter=$isNegativeFilter, prefixName=$prefixName, " +
            "count=$count, parentCategoryIdChain=$parentCategoryIdChain, " +
            "isPercolator=$isPercolator)"

    class FFFilterValueComparatorByName : Comparator<FFFilterValue>{
        override fun compare(first: FFFilterValue, second: FFFilterValue): Int {
            // Both names are decomposed to NFD before comparing, so an accented letter sorts as
            // its base letter plus a combining mark; both names must be non-null.
            return Normalizer.normalize(first.name, Normalizer.Form.NFD).compareTo(
                Normalizer.normalize(
                    second.name, Normalizer.Form.NFD
                )
            )
        }
    }

    /**
     * Ascending by deep, so shallower levels sort first.
     */
    class FFFilterValueComparatorByDeep : Comparator<FFFilterValue>{
        override fun compare(first: FFFilterValue, second: FFFilterValue): Int {
            return first.deep.compareTo(
                second.deep
            )
        }
    }
}
