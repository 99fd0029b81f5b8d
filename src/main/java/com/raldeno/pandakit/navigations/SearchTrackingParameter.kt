package com.raldeno.pandakit.navigations

/** How the user reached a search result listing, for its tracking. */
data class SearchTrackingParameter(
    val keyword: String? = null,
    val searchType: String? = null,
    val searchMethod: String? = null,
    val searchEntry: String? = null,
    val didYouMean: DidYouMean? = null,
    val suggestionType: SuggestionType? = null
)

/** The query the user typed and the one searched instead. */
data class DidYouMean(
    val original: String? = null,
    val suggestion: String? = null
)

enum class SuggestionType(val value: String) {
    DEFAULT("default"),
    COMMAND("command")
}
