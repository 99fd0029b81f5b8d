package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.LinkComponent
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.marketingapi.models.messagingtooling.ComponentDTO
import com.raldeno.marketingapi.models.messagingtooling.ComponentNameDTO
import com.raldeno.marketingapi.models.messagingtooling.ComponentTypeDTO
import com.raldeno.marketingapi.models.messagingtooling.LinkComponentDTO

import timber.log.Timber

fun Component.toDTO(): ComponentDTO =
    ComponentDTO(
        name = name.toDTO(),
        type = type.toDTO(),
        linkComponent = linkComponent?.toDTO() ?: LinkComponentDTO(),
        textComponent = textComponent?.toDTO(),
        dateComponent = dateComponent?.toDTO(),
        listComponent = listComponent?.toDTO(),
        numberComponent = numberComponent?.toDTO(),
        displayOptions = displayOptions?.toDTO()
    )

fun LinkComponent.toDTO(): LinkComponentDTO =
    LinkComponentDTO(
        url = url,
        text = text
    )

/**
 * valueOf matches on the constant name and throws IllegalArgumentException when the DTO enum has
 * no constant with that name.
 */
fun ComponentName.toDTO(): ComponentNameDTO = ComponentNameDTO.valueOf(name)

fun ComponentType.toDTO(): ComponentTypeDTO = ComponentTypeDTO.valueOf(name)

fun ComponentDTO.toDomain(): Component {
    try {
        Timber.tag("ComponentMapper").w("Mapping ComponentDTO to Component: $this")
        return Component(
            name = name.toDomain(),
            type = type.toDomain(),
            linkComponent = linkComponent.toDomain(),
            textComponent = textComponent?.toDomain(),
            dateComponent = dateComponent?.toDomain(),
            listComponent = listComponent?.toDomain(),
            imageComponent = imageComponent?.toDomain(),
            numberComponent = numberComponent?.toDomain(),
            displayOptions = displayOptions?.toDomain()
        )
    } catch (exception: Exception) {
        // Callers get a plain Exception whose message holds this DTO's toString and the cause's
        // message; the cause object itself is not attached.
        throw Exception("Error mapping ComponentDTO to Component: $this, ${exception.message}")
    }

}
