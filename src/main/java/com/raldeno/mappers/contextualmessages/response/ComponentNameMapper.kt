/*
 * Converts a component name DTO to the domain enum by constant name; an unmatched name becomes an
 * IllegalArgumentException that names the value.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.marketingapi.models.messagingtooling.ComponentNameDTO

fun ComponentNameDTO.toDomain(): ComponentName {
    try {
        return ComponentName.valueOf(name)
    } catch (exception: Exception) {
        throw IllegalArgumentException("ComponentName not found for name: $name, ${exception.message}")
    }
}
