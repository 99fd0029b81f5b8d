/*
 * Builds a domain contextual message from its DTO by mapping each component in order and copying
 * the message id; one component that fails to map aborts the whole message.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.ContextualMessage
import com.raldeno.marketingapi.models.messagingtooling.ComponentDTO
import com.raldeno.marketingapi.models.messagingtooling.ContextualMessageDTO

fun ContextualMessageDTO.toDomain(): ContextualMessage =
    ContextualMessage(
        components = components.map(ComponentDTO::toDomain),
        messageId = messageId
    )
