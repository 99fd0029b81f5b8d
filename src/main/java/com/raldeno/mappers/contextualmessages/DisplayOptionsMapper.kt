/*
 * Converts display options between domain and DTO forms, matching each enum field by constant
 * name. Going out, date style and card icon use the nullable-receiver mappers. Coming in, the
 * lookups are done inline. In both directions a null field stays null.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.displayOptions.CardIcon
import com.raldeno.domainmodels.contextualmessages.displayOptions.DateStyleType
import com.raldeno.domainmodels.contextualmessages.displayOptions.DisplayOptions
import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType
import com.raldeno.domainmodels.contextualmessages.displayOptions.TextStyleType
import com.raldeno.marketingapi.models.messagingtooling.DisplayOptionsDTO

fun DisplayOptions.toDTO(): DisplayOptionsDTO =
    DisplayOptionsDTO(
        style = style.toDTO(),
        dateStyle = dateStyle.toDTO(),
        textStyle = textStyle.toDTO(),
        cardIcon = cardIcon.toDTO()
    )

/**
 * Any DTO constant that is absent from the matching domain enum makes valueOf throw
 * IllegalArgumentException.
 */
fun DisplayOptionsDTO.toDomain(): DisplayOptions {
    return DisplayOptions(
        style = this.style?.let { StyleType.valueOf(it.name) },
        dateStyle = this.dateStyle?.let { DateStyleType.valueOf(it.name) },
        textStyle = this.textStyle?.let { TextStyleType.valueOf(it.name) },
        cardIcon = this.cardIcon?.let { CardIcon.valueOf(it.name) }
    )
}
