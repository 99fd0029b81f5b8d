/*
 * Converts a nullable domain date style to the DTO enum constant with the same name, and gives
 * null for null.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.displayOptions.DateStyleType
import com.raldeno.marketingapi.models.messagingtooling.DateStyleTypeDTO

fun DateStyleType?.toDTO(): DateStyleTypeDTO? =
    this?.let {
        DateStyleTypeDTO.valueOf(it.name)
    }
