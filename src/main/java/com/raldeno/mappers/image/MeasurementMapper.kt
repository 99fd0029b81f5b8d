/*
 * Converts measurements both ways between the SDK MeasurementDTO and the domain Measurement,
 * singly and as lists. Description, type id, unit and value are copied as they are. The unit class
 * enum is translated constant by constant through the two enum mappers. Because every constant is
 * listed by hand, the two enums must keep the same set of values.
 */
package com.raldeno.mappers.image

import com.raldeno.domainmodels.image.Measurement
import com.raldeno.domainmodels.image.Measurement.MeasurementUnitClass
import com.raldeno.sdk.models.common.MeasurementDTO

internal fun List<Measurement>.asDTO(): List<MeasurementDTO> = this.map { it.asDTO() }

/**
 * Apart from unitClass, all fields are passed through with no unit conversion or rescaling of
 * value.
 */
internal fun Measurement.asDTO(): MeasurementDTO {
    return MeasurementDTO(
        description = description,
        measureTypeId = measureTypeId,
        unit = unit,
        unitClass = unitClass.asDTO(),
        value = value
    )
}

/**
 * The when has no else branch, so adding a constant to the domain enum without a matching branch
 * stops compilation instead of failing at runtime.
 */
internal fun MeasurementUnitClass.asDTO(): MeasurementDTO.MeasurementUnitClass = when (this) {
    MeasurementUnitClass.AREA -> MeasurementDTO.MeasurementUnitClass.AREA
    MeasurementUnitClass.LENGTH -> MeasurementDTO.MeasurementUnitClass.LENGTH
    MeasurementUnitClass.MASS -> MeasurementDTO.MeasurementUnitClass.MASS
    MeasurementUnitClass.NONE -> MeasurementDTO.MeasurementUnitClass.NONE
    MeasurementUnitClass.VOLUME -> MeasurementDTO.MeasurementUnitClass.VOLUME
}

internal fun List<MeasurementDTO>.toDomain(): List<Measurement> = this.map { it.toDomain() }

internal fun MeasurementDTO.toDomain(): Measurement {
    return Measurement(
        description = description,
        measureTypeId = measureTypeId,
        unit = unit,
        unitClass = unitClass.toDomain(),
        value = value
    )
}

/**
 * This mirrors the domain-to-DTO mapping above, so each DTO unit class maps back to the same
 * domain constant it came from.
 */
internal fun MeasurementDTO.MeasurementUnitClass.toDomain(): MeasurementUnitClass = when (this) {
    MeasurementDTO.MeasurementUnitClass.AREA -> MeasurementUnitClass.AREA
    MeasurementDTO.MeasurementUnitClass.LENGTH -> MeasurementUnitClass.LENGTH
    MeasurementDTO.MeasurementUnitClass.MASS -> MeasurementUnitClass.MASS
    MeasurementDTO.MeasurementUnitClass.NONE -> MeasurementUnitClass.NONE
    MeasurementDTO.MeasurementUnitClass.VOLUME -> MeasurementUnitClass.VOLUME
}
