/*
 * Null stays null; otherwise valueOf returns the text style DTO constant with the same name,
 * throwing if none exists.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.displayOptions.TextStyleType
import com.raldeno.marketingapi.models.messagingtooling.TextStyleTypeDTO

fun TextStyleType?.toDTO() = this?.let { TextStyleTypeDTO.valueOf(it.name) }
