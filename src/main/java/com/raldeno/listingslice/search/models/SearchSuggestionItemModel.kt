package com.raldeno.listingslice.search.models

/**
 * One search suggestion: [name] is shown with [matchedRanges] highlighted, [text] is searched for,
 * and [typeName] labels the suggestion's kind.
 */
data class SearchSuggestionItemModel(
    val name: String,
    val text: String,
    val matchedRanges: List<IntRange>,
    val category: String?,
    val id: Int?,
) : SearchSuggestionUIModel() {
    val typeName: String
        get() = category.orEmpty()
}
