/*
 * Converts a link component DTO to the domain model by copying its text and url unchanged.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.LinkComponent
import com.raldeno.marketingapi.models.messagingtooling.LinkComponentDTO

fun LinkComponentDTO.toDomain(): LinkComponent =
    LinkComponent(
        text = text,
        url = url
    )
