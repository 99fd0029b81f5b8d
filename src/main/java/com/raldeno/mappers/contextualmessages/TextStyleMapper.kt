/*
 * Maps a nullable text style to its DTO by enum constant name, and null stays null.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.displayOptions.TextStyleType
import com.raldeno.marketingapi.models.messagingtooling.TextStyleTypeDTO

fun TextStyleType?.toDTO() =
    this?.let {
        // valueOf throws IllegalArgumentException when no DTO constant has this name.
        TextStyleTypeDTO.valueOf(it.name)
    }
