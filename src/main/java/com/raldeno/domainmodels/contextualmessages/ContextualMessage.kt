/*
 * Holds an ordered list of components and a message id, both defaulting to empty values.
 */
package com.raldeno.domainmodels.contextualmessages

import com.raldeno.domainmodels.contextualmessages.component.Component

data class ContextualMessage(
    val components: List<Component> = listOf(),
    val messageId: String = ""
)
