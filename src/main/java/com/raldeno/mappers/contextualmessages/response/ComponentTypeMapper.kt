/*
 * Converts a component type DTO to the domain enum by constant name; an unmatched name is rethrown
 * as a plain Exception that names it.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.marketingapi.models.messagingtooling.ComponentTypeDTO

fun ComponentTypeDTO.toDomain(): ComponentType =
    try {
        ComponentType.valueOf(name)
    } catch (exception: Exception) {
        throw Exception("ComponentType not found for name: $name, ${exception.message}")
    }
