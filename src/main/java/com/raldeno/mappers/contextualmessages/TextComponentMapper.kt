/*
 * Wraps a text component's value into the DTO form and back without changing it.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.TextComponent
import com.raldeno.marketingapi.models.messagingtooling.TextComponentDTO

fun TextComponent.toDTO() = TextComponentDTO(value)

fun TextComponentDTO.toDomain() = TextComponent(value)
