/*
 * Small builder DSL for a SearchContext: buildSearchContext runs a block on a new
 * SearchContextBuilder, each addTouchPoint call adds one entry, and addContext adds context
 * builders to the current entry. A touch point's entry is built when its block ends, and its
 * context entries are built then too.
 */
@file:JvmName("SearchContextBuilderKt")

package com.raldeno.domain.usecase.contextualmessages

import com.raldeno.domainmodels.contextualmessages.SearchContext

fun SearchContextEntryBuilder.addContext(function: ContextEntryBuilder.() -> Unit) {
    // The list is taken before the builder runs, so a replaced list does not receive the entry
    val contextEntryBuilders = contextEntryBuilderList
    val contextEntryBuilder = ContextEntryBuilder()
    function(contextEntryBuilder)
    contextEntryBuilders.add(contextEntryBuilder)
}

fun SearchContextBuilder.addTouchPoint(function: SearchContextEntryBuilder.() -> Unit) {
    val searchContextEntryBuilder = SearchContextEntryBuilder()
    function(searchContextEntryBuilder)
    // touchPointCode and numberOfResults must be set inside the block, or build throws here.
    searchContextEntries.add(searchContextEntryBuilder.build())
}

fun buildSearchContext(function: SearchContextBuilder.() -> Unit): SearchContext {
    val searchContextBuilder = SearchContextBuilder()
    function(searchContextBuilder)
    return searchContextBuilder.build()
}
