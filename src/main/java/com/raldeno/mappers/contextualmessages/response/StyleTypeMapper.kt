/*
 * Null stays null; otherwise valueOf picks the DTO constant with the same name and throws if none
 * exists.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType
import com.raldeno.marketingapi.models.messagingtooling.StyleTypeDTO

fun StyleType?.toDTO() = this?.let { StyleTypeDTO.valueOf(it.name) }
