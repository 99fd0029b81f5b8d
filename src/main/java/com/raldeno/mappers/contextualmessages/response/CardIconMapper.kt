/*
 * Converts a nullable domain card icon to the DTO enum constant with the same name, and keeps null
 * as null.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.displayOptions.CardIcon
import com.raldeno.marketingapi.models.messagingtooling.CardIconDTO

fun CardIcon?.toDTO(): CardIconDTO? =
    this?.let {
        CardIconDTO.valueOf(it.name)
    }
