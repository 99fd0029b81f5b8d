/*
 * Maps an SDK address schema into the domain AddressSchema, turning each schema line into an
 * AddressFieldSchema with its validation rules and position.
 */
package com.raldeno.checkout.domain.mappers

import com.raldeno.checkout.domain.domainmodels.address.AddressFieldSchema
import com.raldeno.checkout.domain.domainmodels.address.AddressSchema
import com.raldeno.checkout.domain.domainmodels.address.AddressSchemaLineType
import com.raldeno.sdk.models.addresses.AddressSchemaDTO

fun AddressSchemaDTO.toDomainModel() = AddressSchema(
    addressSchemaFields = this.addressSchemaLines.map {
        // The line type is converted by passing the DTO constant's name string to
        // AddressSchemaLineType.fromValue.
        AddressFieldSchema(
            name = it.name,
            apiMapping = it.apiMapping,
            type = AddressSchemaLineType.fromValue(it.type.name),
            regex = it.validationRegex,
            isMandatory = it.isMandatory,
            maxLength = it.maxLength,
            minLength = it.minLength,
            position = it.position
        )
    }
)
