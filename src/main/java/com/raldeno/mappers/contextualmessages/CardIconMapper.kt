/*
 * Maps a nullable domain card icon to its DTO enum by matching constant names, passing null
 * through.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.displayOptions.CardIcon
import com.raldeno.marketingapi.models.messagingtooling.CardIconDTO

fun CardIcon?.toDTO(): CardIconDTO? {
    return this?.let { CardIconDTO.valueOf(it.name) }
}
