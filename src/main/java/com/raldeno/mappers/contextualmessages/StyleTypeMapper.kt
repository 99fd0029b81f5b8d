/*
 * Maps a nullable style type to its DTO by enum constant name, and null stays null.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType
import com.raldeno.marketingapi.models.messagingtooling.StyleTypeDTO

fun StyleType?.toDTO() =
    this?.let {
        // valueOf throws IllegalArgumentException when no DTO constant has this name.
        StyleTypeDTO.valueOf(it.name)
    }
