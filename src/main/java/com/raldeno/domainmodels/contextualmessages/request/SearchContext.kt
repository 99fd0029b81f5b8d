/*
 * Wraps a list of SearchContextEntry items as one search context.
 */
package com.raldeno.domainmodels.contextualmessages.request

data class SearchContext(
    val contexts: List<SearchContextEntry>
)
