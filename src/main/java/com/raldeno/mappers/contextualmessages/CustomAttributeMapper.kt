/*
 * Maps custom attributes to DTOs, converting the name and each value enum by matching constant
 * name.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.AttributeName
import com.raldeno.domainmodels.contextualmessages.AttributeValue
import com.raldeno.domainmodels.contextualmessages.CustomAttribute
import com.raldeno.marketingapi.models.messagingtooling.AttributeNameDTO
import com.raldeno.marketingapi.models.messagingtooling.AttributeValueDTO
import com.raldeno.marketingapi.models.messagingtooling.CustomAttributeDTO

fun CustomAttribute.toDTO(): CustomAttributeDTO = CustomAttributeDTO(
    name = name.toDTO(),
    values = values?.map { it.toDTO() }
)

/**
 * valueOf throws IllegalArgumentException if the DTO enum has no constant with the same name, and
 * the same holds for values.
 */
fun AttributeName.toDTO(): AttributeNameDTO = AttributeNameDTO.valueOf(name)

fun AttributeValue.toDTO(): AttributeValueDTO = AttributeValueDTO.valueOf(name)
