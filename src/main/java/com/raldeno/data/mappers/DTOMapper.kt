package com.raldeno.data.mappers

import com.raldeno.contentapi.models.countryProperties.CountryZoneDTO
import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity

/** Maps content API DTOs to the data layer's database entities. */
object DTOMapper {
    /** One entity per zone of [countryCode], keeping the zone's id, name, uuid and zone type. */
    @JvmStatic
    fun mapToCountryZoneEntity(countryCode: String, zones: List<CountryZoneDTO>): List<CountryZoneEntity> =
        zones.map { zone ->
            CountryZoneEntity(zone.name.orEmpty(), zone.id, countryCode).apply {
                uuid = zone.uuid
                zoneTypeId = zone.zoneTypeId
            }
        }
}
