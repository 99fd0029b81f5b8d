/*
 * UI model for a search-suggestion title row, holding only its titleIndex.
 */
package com.raldeno.listingslice.search.models

data class SearchSuggestionTitleModel(
    val titleIndex: Int,
) : SearchSuggestionUIModel()
