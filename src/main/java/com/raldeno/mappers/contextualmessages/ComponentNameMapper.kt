/*
 * Converts a DTO component name to the domain enum by constant name, rethrowing a failed lookup as
 * IllegalArgumentException with that name.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.marketingapi.models.messagingtooling.ComponentNameDTO

fun ComponentNameDTO.toDomain(): ComponentName {
    return try{
        ComponentName.valueOf(name)
    }catch (e: Exception) {
        throw IllegalArgumentException("ComponentName not found for name: $name, ${e.message}")
    }
}
