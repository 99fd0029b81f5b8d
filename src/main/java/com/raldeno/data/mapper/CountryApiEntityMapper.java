/*
 * Copies a country zone DTO from the content API into a new database entity field by field, with
 * code becoming countryCode and name becoming countryName.
 */
package com.raldeno.data.mapper;

import android.support.annotation.NonNull;

import com.raldeno.contentapi.models.countryProperties.CountryZoneDTO;
import com.raldeno.data.db.entities.CountryZoneEntity;

public class CountryApiEntityMapper extends BaseEntityMapper<CountryZoneDTO, CountryZoneEntity> {

    @NonNull
    @Override
    public CountryZoneEntity map(@NonNull CountryZoneDTO input) {
        // A new entity is built for every input.
        final CountryZoneEntity result = new CountryZoneEntity();
        result.setCountryCode(input.getCode());
        result.setId(input.getId());
        result.setCountryName(input.getName());
        result.setUuid(input.getUuid());
        result.setZoneTypeId(input.getZoneTypeId());
        return result;
    }
}
