/*
 * Describes one search context by its id, result count, touch point, context entries and optional
 * total price.
 */
package com.raldeno.domainmodels.contextualmessages

data class SearchContextEntry(
    val id: String,
    val numberOfResults: Int,
    val touchPointCode: TouchPoint,
    val contextEntries: List<ContextEntry>,
    val totalPrice: Double? = null
) {
    /**
     * Takes the touch point before the result count and swaps them into the primary constructor's
     * order.
     */
    constructor(contextId: String, touchPoint: TouchPoint, numberOfResults: Int, contextList: List<ContextEntry>, totalPrice: Double?) :
        this(contextId, numberOfResults, touchPoint, contextList, totalPrice)
}
