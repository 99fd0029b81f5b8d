/*
 * Ties a touch point to its context entries and a result count, with an optional total price that
 * defaults to null.
 */
package com.raldeno.domainmodels.contextualmessages.request

import com.raldeno.domainmodels.contextualmessages.TouchPoint

data class SearchContextEntry(
    val id: String,
    val numberOfResults: Int,
    val touchPointCode: TouchPoint,
    val contextEntries: List<ContextEntry>,
    val totalPrice: Double? = null,
)
