/*
 * Converts a DTO component type to the domain enum by constant name; a failed lookup becomes a
 * generic Exception naming it.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.marketingapi.models.messagingtooling.ComponentTypeDTO

fun ComponentTypeDTO.toDomain(): ComponentType {
    return try{
        ComponentType.valueOf(name)
    }catch (e: Exception){
        throw Exception("ComponentType not found for name: $name, ${e.message}")
    }
}
