/*
 * Pairs a list of hits with result entries; both default to empty.
 */
package com.raldeno.domainmodels.contextualmessages

data class SearchResult(
    val hits: List<Hit> = emptyList(),
    val results: List<SearchResultEntry> = emptyList()
)
