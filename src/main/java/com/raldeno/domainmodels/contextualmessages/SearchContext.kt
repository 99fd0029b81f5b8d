/*
 * Wraps a list of search context entries in one immutable value.
 */
package com.raldeno.domainmodels.contextualmessages

data class SearchContext(val contexts: List<SearchContextEntry>)
