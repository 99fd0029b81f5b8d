/*
 * Converts number components both ways, copying the value and converting the format through its
 * own mapper in the matching direction.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.NumberComponent
import com.raldeno.marketingapi.models.messagingtooling.NumberComponentDTO

fun NumberComponent.toDTO(): NumberComponentDTO = NumberComponentDTO(value, format.toDTO())

fun NumberComponentDTO.toDomain(): NumberComponent = NumberComponent(value, format.toDomain())
