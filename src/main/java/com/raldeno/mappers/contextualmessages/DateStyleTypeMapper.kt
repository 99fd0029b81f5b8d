/*
 * Maps a nullable domain date style to its DTO enum by constant name, passing null through.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.displayOptions.DateStyleType
import com.raldeno.marketingapi.models.messagingtooling.DateStyleTypeDTO

fun DateStyleType?.toDTO(): DateStyleTypeDTO? {
    return this?.let { DateStyleTypeDTO.valueOf(it.name) }
}
