/*
 * Converts message components between domain and DTO forms, handing each nested part to its own
 * mapper. Going out, a missing link component becomes a default LinkComponentDTO, while the other
 * optional parts stay null. Coming in, the link component is always mapped, and any failure is
 * rethrown as a plain Exception that carries the DTO text and the cause's message.
 */
package com.raldeno.mappers.contextualmessages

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

fun LinkComponent.toDTO(): LinkComponentDTO = LinkComponentDTO(url, text)

/**
 * Name and type map by constant name, so valueOf throws IllegalArgumentException when the DTO enum
 * has no constant of the same name.
 */
fun ComponentName.toDTO(): ComponentNameDTO = ComponentNameDTO.valueOf(name)

fun ComponentType.toDTO(): ComponentTypeDTO = ComponentTypeDTO.valueOf(name)

fun ComponentDTO.toDomain(): Component {
    return try {
        // Logs each DTO at warning level before mapping it.
        Timber.tag("ComponentMapper").w("Mapping ComponentDTO to Component: ${this}")
        Component(
            name = name.toDomain(),
            type = type.toDomain(),
            linkComponent = linkComponent.toDomain(),
            textComponent = this.textComponent?.toDomain(),
            dateComponent = this.dateComponent?.toDomain(),
            listComponent = this.listComponent?.toDomain(),
            numberComponent = this.numberComponent?.toDomain(),
            displayOptions = this.displayOptions?.toDomain()
        )
    } catch (e: Exception) {
        // Wraps any mapping failure, including the enum lookups, in a new Exception whose text
        // holds the DTO and the cause's message.
        throw Exception("Error mapping ComponentDTO to Component: $this, ${e.message}")
    }
}
