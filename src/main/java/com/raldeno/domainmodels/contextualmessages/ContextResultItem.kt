/*
 * Holds a contextual message with its result id, with no touch point.
 */
package com.raldeno.domainmodels.contextualmessages

data class ContextResultItem(
    val contextualMessage: ContextualMessage,
    val resultId: String
)
