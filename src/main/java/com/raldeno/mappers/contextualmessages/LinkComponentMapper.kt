/*
 * Builds a domain link component from its DTO by copying the text and url.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.LinkComponent
import com.raldeno.marketingapi.models.messagingtooling.LinkComponentDTO

fun LinkComponentDTO.toDomain(): LinkComponent =
    LinkComponent(
        text = text,
        url = url
    )
