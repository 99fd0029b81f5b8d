/*
 * Search screen content is either a list of suggestions or a list of tags.
 */
package com.raldeno.listingslice.search.models

sealed class SearchContentModel {

    data class Suggestion(val suggestions: List<SearchSuggestionUIModel>) : SearchContentModel()

    data class Tag(val tags: List<SearchTagUIModel>) : SearchContentModel()
}
