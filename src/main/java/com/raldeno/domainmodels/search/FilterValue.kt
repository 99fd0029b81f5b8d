/*
 * Holds one selectable search filter value as a mutable model that can be put into Android Bundles
 * through the Parcelize-generated Parcelable code. The secondary constructors build queryValue
 * from an id and a negative flag, so callers only state whether the filter excludes a value:
 * FilterValue(5, true) gets "ne:5", and FilterValue("abc") gets value -1 with queryValue "abc".
 * equals, hashCode and toString are written out by hand over the same seventeen properties, so
 * equal instances have equal hashes.
 */
package com.raldeno.domainmodels.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterValue(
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
    var parentCategoryIdChain: String? = null
) : Parcelable {
    /**
     * Constructor used for setting negative filters.
     * Parameters:
     * value: id of the value of the filter.
     * isNegative: indicates whether it is a positive or negative filter (default: false)
     */
    @JvmOverloads
    constructor(value: Int, isNegative: Boolean = false) : this(
        value = value,
        queryValue = if (isNegative) "ne:$value" else value.toString(),
        isNegativeFilter = isNegative
    )

    /**
     * Constructor used for setting negative filters.
     * Parameters:
     * value: id of the value of the filter.
     * isNegative: indicates whether it is a positive or negative filter (default: false)
     */
    @JvmOverloads
    constructor(value: String, isNegative: Boolean = false, name: String? = null) : this(
        value = value.toIntOrNull() ?: -1,
        name = name,
        queryValue = if (isNegative) "ne:$value" else value,
        isNegativeFilter = isNegative
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // A null or an object of another type falls through to false here.
        if (other !is FilterValue) return false

        // Equality needs every one of the seventeen properties to match, so the same filter value
        // compares unequal when its selected state or its count differs.
        return value == other.value &&
                name == other.name &&
                this.parentDescription == other.parentDescription &&
                isSelected == other.isSelected &&
                isAvailable == other.isAvailable &&
                filterIconId == other.filterIconId &&
                isLast == other.isLast &&
                isViewAll == other.isViewAll &&
                deep == other.deep &&
                parentId == other.parentId &&
                valueUpperBound == other.valueUpperBound &&
                groupsOn == other.groupsOn &&
                queryValue == other.queryValue &&
                isNegativeFilter == other.isNegativeFilter &&
                prefixName == other.prefixName &&
                count == other.count &&
                parentCategoryIdChain == other.parentCategoryIdChain
    }

    /**
     * Every property is a var, so the hash changes whenever any field is reassigned; an instance
     * stored in a HashSet or used as a HashMap key must not be modified while it is stored.
     */
    override fun hashCode(): Int {
        // The hash starts from value and folds in each property as result = 31 * result + h; for
        // example, value 5 and a null name give 5 * 31 + 0 = 155 after the second step.
        var result = value
        // A null string adds 0, which agrees with equals treating two nulls as equal.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (parentDescription?.hashCode() ?: 0)
        // Booleans add Boolean.hashCode(), which is 1231 for true and 1237 for false.
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isAvailable.hashCode()
        // Int fields are added directly, and an overflowing product wraps around silently.
        result = 31 * result + filterIconId
        result = 31 * result + isLast.hashCode()
        result = 31 * result + isViewAll.hashCode()
        result = 31 * result + deep
        result = 31 * result + parentId
        result = 31 * result + valueUpperBound
        result = 31 * result + groupsOn
        result = 31 * result + queryValue.hashCode()
        result = 31 * result + isNegativeFilter.hashCode()
        result = 31 * result + (prefixName?.hashCode() ?: 0)
        result = 31 * result + count
        result = 31 * result + (parentCategoryIdChain?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists every property in declaration order, in the format a generated data-class toString
        // uses.
        return "FilterValue(value=$value, " +
                "name=$name, " +
                "parentDescription=$parentDescription, " +
                "isSelected=$isSelected, " +
                "isAvailable=$isAvailable, " +
                "filterIconId=$filterIconId, " +
                "isLast=$isLast, " +
                "isViewAll=$isViewAll, " +
                "deep=$deep, " +
                "parentId=$parentId, " +
                "valueUpperBound=$valueUpperBound, " +
                "groupsOn=$groupsOn, " +
                "queryValue=$queryValue, " +
                "isNegativeFilter=$isNegativeFilter, " +
                "prefixName=$prefixName, " +
                "count=$count, " +
                "parentCategoryIdChain=$parentCategoryIdChain" +
                ")"
    }
}
