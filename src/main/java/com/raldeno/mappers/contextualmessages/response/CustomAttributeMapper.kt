/*
 * Maps a custom attribute, with its name and value enums, to DTO form by matching enum constants
 * by name; a null value list stays null.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.request.AttributeName
import com.raldeno.domainmodels.contextualmessages.request.AttributeValue
import com.raldeno.domainmodels.contextualmessages.request.CustomAttribute
import com.raldeno.marketingapi.models.messagingtooling.AttributeNameDTO
import com.raldeno.marketingapi.models.messagingtooling.AttributeValueDTO
import com.raldeno.marketingapi.models.messagingtooling.CustomAttributeDTO

fun CustomAttribute.toDTO(): CustomAttributeDTO =
    CustomAttributeDTO(
        name = name.toDTO(),
        values = values?.map(AttributeValue::toDTO)
    )

fun AttributeName.toDTO(): AttributeNameDTO =
    this.let {
        // valueOf throws IllegalArgumentException when the DTO enum lacks a constant of this name,
        // and that failure aborts mapping of the whole attribute.
        AttributeNameDTO.valueOf(it.name)
    }

fun AttributeValue.toDTO(): AttributeValueDTO =
    this.let {
        AttributeValueDTO.valueOf(it.name)
    }
