/*
 * A tag list header with a title; isContainClear defaults to false.
 */
package com.raldeno.listingslice.search.models

internal data class SearchTagHeaderModel(
    val title: String,
    val isContainClear: Boolean = false,
) : SearchTagUIModel()
