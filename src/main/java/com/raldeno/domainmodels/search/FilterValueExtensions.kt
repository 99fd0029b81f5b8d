package com.raldeno.domainmodels.search

/**
 * Keys are matched against the lowercased ATTRIBUTES name, so keys stored in another case are not
 * found.
 */
fun Map<String, List<FilterValue>>?.hasAttribute(): Boolean =
    this?.containsKey(FilterConstants.Keys.ATTRIBUTES.toString().lowercase()) == true

fun Map<String, List<FilterValue>>?.hasColor(): Boolean =
    this?.containsKey(FilterConstants.Keys.COLORS.toString().lowercase()) == true

/**
 * False for null, empty or single-item lists, and when the first entry is the men, women or kids
 * top category.
 */
fun List<FilterValue>?.hasSubCategories(): Boolean {
    return !this.isNullOrEmpty() && this.size > 1 && !this.first().isTopCategory()
}

fun FilterValue.isTopCategory(): Boolean =
    value in listOf(MEN_CATEGORY_ID, WOMEN_CATEGORY_ID, KIDS_CATEGORY_ID)

private const val MEN_CATEGORY_ID = 141258
private const val WOMEN_CATEGORY_ID = 141259
private const val KIDS_CATEGORY_ID = 141260
