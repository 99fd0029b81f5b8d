/*
 * Converts number components both ways, copying the value and converting the format through its
 * own mapper.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.NumberComponent
import com.raldeno.marketingapi.models.messagingtooling.NumberComponentDTO

fun NumberComponent.toDTO() = NumberComponentDTO(value = value, format = format.toDTO())

fun NumberComponentDTO.toDomain() =
    NumberComponent(value = value, format = format.toDomain())
