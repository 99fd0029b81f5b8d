/*
 * Collects search context entries in a mutable list that addTouchPoint appends to, and wraps that
 * list in a SearchContext when built.
 */
package com.raldeno.domain.usecase.contextualmessages

import com.raldeno.domainmodels.contextualmessages.SearchContext
import com.raldeno.domainmodels.contextualmessages.SearchContextEntry

class SearchContextBuilder {

    internal val searchContextEntries: MutableList<SearchContextEntry> = mutableListOf()

    internal fun build(): SearchContext {
        return SearchContext(searchContextEntries)
    }
}
