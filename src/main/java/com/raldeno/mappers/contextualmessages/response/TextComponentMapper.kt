/*
 * Wraps the same text value in the other type, in both directions.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.TextComponent
import com.raldeno.marketingapi.models.messagingtooling.TextComponentDTO

fun TextComponent.toDTO() = TextComponentDTO(value)

fun TextComponentDTO.toDomain() = TextComponent(value)
