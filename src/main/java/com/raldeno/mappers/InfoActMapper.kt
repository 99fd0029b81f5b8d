/*
 * Converts an InfoActDTO tree from the SDK into the matching domain objects, with one extension
 * function per level. The act maps each of its contacts, each contact maps its address, and the
 * address maps its state, city and country. Plain fields such as ids, names, dates and phone
 * numbers are copied unchanged; only the nested objects are rebuilt.
 */
package com.raldeno.mappers

import com.raldeno.domainmodels.infoact.InfoAct
import com.raldeno.domainmodels.infoact.InfoActAddress
import com.raldeno.domainmodels.infoact.InfoActCity
import com.raldeno.domainmodels.infoact.InfoActContact
import com.raldeno.domainmodels.infoact.InfoActCountry
import com.raldeno.domainmodels.infoact.InfoActState
import com.raldeno.sdk.models.infoact.InfoActAddressDTO
import com.raldeno.sdk.models.infoact.InfoActCityDTO
import com.raldeno.sdk.models.infoact.InfoActContactDTO
import com.raldeno.sdk.models.infoact.InfoActCountryDTO
import com.raldeno.sdk.models.infoact.InfoActDTO
import com.raldeno.sdk.models.infoact.InfoActStateDTO

fun InfoActDTO.toDomain(): InfoAct {
    return InfoAct(
            id = this.id,
            contacts = this.contacts.map { it.toDomain() }
    )
}

fun InfoActContactDTO.toDomain(): InfoActContact {
    return InfoActContact(
            updatedDate = this.updatedDate,
            contactType = this.contactType,
            contactName = this.contactName,
            email = this.email,
            phoneNumber = this.phoneNumber,
            address = this.address.toDomain()
    )
}

fun InfoActAddressDTO.toDomain(): InfoActAddress {
    return InfoActAddress(
            addressLine = this.addressLine,
            zipCode = this.zipCode,
            state = this.state?.toDomain(),
            city = this.city.toDomain(),
            country = this.country.toDomain()
    )
}

fun InfoActStateDTO.toDomain(): InfoActState {
    return InfoActState(
            id = this.id,
            name = this.name
    )
}

fun InfoActCityDTO.toDomain(): InfoActCity {
    return InfoActCity(
            id = this.id,
            name = this.name

    )
}

fun InfoActCountryDTO.toDomain(): InfoActCountry {
    return InfoActCountry(
            code = this.code,
            name = this.name
    )
}
