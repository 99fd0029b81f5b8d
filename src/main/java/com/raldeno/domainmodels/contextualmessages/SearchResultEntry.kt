/*
 * Ties a result id to its contextual message, with defaults for both.
 */
package com.raldeno.domainmodels.contextualmessages

data class SearchResultEntry(
    val resultId: String = "",
    val contextualMessage: ContextualMessage = ContextualMessage()
)
