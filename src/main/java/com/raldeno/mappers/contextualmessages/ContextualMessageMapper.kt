/*
 * Turns a ContextualMessageDTO into the domain message, mapping each component in order; one
 * failing component aborts the whole conversion.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.ContextualMessage
import com.raldeno.marketingapi.models.messagingtooling.ContextualMessageDTO

fun ContextualMessageDTO.toDomain(): ContextualMessage =
    ContextualMessage(
        components = components.map { it.toDomain() },
        messageId = messageId,
    )
