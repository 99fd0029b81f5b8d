package com.raldeno.pandakit.search

import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SortQuery

/** The sort a listing opens with: the best matches for a search, the biggest discounts for a sale, else newest first. */
fun SearchFilter.SortContext.getDefaultSort(): SortQuery = SortQuery(
    when (this) {
        SearchFilter.SortContext.SEARCH -> SearchFilter.SortType.Ranking()
        SearchFilter.SortContext.SALE -> SearchFilter.SortType.PromotionPercentage()
        SearchFilter.SortContext.LISTING -> SearchFilter.SortType.UploadedDate()
    },
)

/**
 * The range a facet value such as "30-50" stands for, its bounds read by [parse]; a single value
 * gives a one-value range, anything unreadable null.
 */
fun <T : Comparable<T>> String.convertToRange(parse: (String) -> T?): ClosedRange<T>? {
    val bounds = split('-').map { it.trim() }
    val start = bounds.firstOrNull()?.let(parse) ?: return null
    val end = if (bounds.size > 1) parse(bounds[1]) ?: return null else start
    return start..end
}
