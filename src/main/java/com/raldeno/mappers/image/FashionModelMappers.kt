/*
 * Maps SDK fashion model DTOs, with their measurements, into domain FashionModel objects.
 */
package com.raldeno.mappers.image

import com.raldeno.domainmodels.image.FashionModel
import com.raldeno.sdk.models.common.FashionModelDTO

internal fun List<FashionModelDTO>.toDomain(): List<FashionModel> = map { it.toDomain() }

/**
 * Measurements go through the list mapper in MeasurementMapper, one domain entry per DTO.
 */
internal fun FashionModelDTO.toDomain(): FashionModel {
    return FashionModel(
        id = id,
        measurements = measurements.toDomain(),
        name = name
    )
}
