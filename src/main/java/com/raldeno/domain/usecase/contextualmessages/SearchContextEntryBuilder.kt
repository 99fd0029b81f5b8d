/*
 * Mutable builder for one touch point of a search context. build turns it into a
 * SearchContextEntry whose context entries come from the collected ContextEntryBuilders, in order.
 */
package com.raldeno.domain.usecase.contextualmessages

import com.raldeno.domainmodels.contextualmessages.SearchContextEntry
import com.raldeno.domainmodels.contextualmessages.TouchPoint

class SearchContextEntryBuilder {

    var touchPointCode: TouchPoint? = null
    var id: String = ""
    var numberOfResults: Int? = null
    var contextEntryBuilderList: MutableList<ContextEntryBuilder> = mutableListOf()
    var totalPrice: Double? = null

    internal fun build(): SearchContextEntry {
        // touchPointCode and numberOfResults are force-unwrapped, so a NullPointerException is
        // thrown if either is still null. id keeps its default when never set, and totalPrice may
        // stay null.
        return SearchContextEntry(
            id = id,
            touchPointCode = touchPointCode!!,
            numberOfResults = numberOfResults!!,
            contextEntries = contextEntryBuilderList.map { it.build() },
            totalPrice = totalPrice
        )
    }
}
