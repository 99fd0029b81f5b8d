package com.raldeno.data.repositories.messsagingTool

import com.raldeno.domainmodels.contextualmessages.request.ContextEntry

/**
 * Entries with a null price add 0.0, and an empty list sums to 0.0; for example, prices 10.0, null
 * and 5.5 give 15.5.
 */
fun List<ContextEntry>.calculateTotalPrice() =
    fold(0.0) { acc, contextEntry ->
        val currentPrice = (contextEntry.price ?: 0.0)
        acc + currentPrice
    }

/** The same sum for the entries of a plain [com.raldeno.domainmodels.contextualmessages.ContextEntry] list. */
@JvmName("calculateEntriesTotalPrice")
fun calculateTotalPrice(entries: List<com.raldeno.domainmodels.contextualmessages.ContextEntry>): Double =
    entries.sumOf { it.price ?: 0.0 }
