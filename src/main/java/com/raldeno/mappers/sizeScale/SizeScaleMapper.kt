/*
 * Turns SDK size scale DTOs into domain country size scales, using each scale's abbreviation as
 * its country code.
 */
package com.raldeno.mappers.sizeScale

import com.raldeno.domainmodels.sizeScale.CountrySizeScale
import com.raldeno.domainmodels.sizeScale.CountrySizeScales
import com.raldeno.sdk.models.sizeguides.SizeScalesDTO

internal fun List<SizeScalesDTO>.toDomainCountryScale() = CountrySizeScales(
    scales = mapNotNull {
        // Scales with no abbreviation map to null and are dropped, so the result can be shorter
        // than the input.
        it.toDomainCountryScale()
    }
)

internal fun SizeScalesDTO.toDomainCountryScale(): CountrySizeScale? {
    // Returns null when abbreviation is null. A null isDefault counts as false.
    return abbreviation?.let {
        CountrySizeScale(
            countryCode = it,
            scaleId = this.sizeScaleId,
            isDefault = isDefault == true
        )
    }
}
