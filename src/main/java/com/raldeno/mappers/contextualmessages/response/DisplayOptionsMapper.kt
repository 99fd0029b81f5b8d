/*
 * Maps display options between domain and DTO form, converting each of the four style and icon
 * enums by constant name.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.displayOptions.CardIcon
import com.raldeno.domainmodels.contextualmessages.displayOptions.DateStyleType
import com.raldeno.domainmodels.contextualmessages.displayOptions.DisplayOptions
import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType
import com.raldeno.domainmodels.contextualmessages.displayOptions.TextStyleType
import com.raldeno.marketingapi.models.messagingtooling.DisplayOptionsDTO

/**
 * dateStyle and cardIcon go through nullable-receiver toDTO extensions, so an unset option stays
 * null in the DTO.
 */
fun DisplayOptions.toDTO(): DisplayOptionsDTO =
    DisplayOptionsDTO(
        style = style.toDTO(),
        dateStyle = dateStyle.toDTO(),
        textStyle = textStyle.toDTO(),
        cardIcon = cardIcon.toDTO()
    )

/**
 * Inbound matching is done inline; a null option stays null, and a DTO constant with no same-named
 * domain constant makes valueOf throw IllegalArgumentException.
 */
fun DisplayOptionsDTO.toDomain(): DisplayOptions =
    DisplayOptions(
        style = style?.let { StyleType.valueOf(it.name) },
        dateStyle = dateStyle?.let { DateStyleType.valueOf(it.name) },
        textStyle = textStyle?.let { TextStyleType.valueOf(it.name) },
        cardIcon = cardIcon?.let { CardIcon.valueOf(it.name) }
    )
