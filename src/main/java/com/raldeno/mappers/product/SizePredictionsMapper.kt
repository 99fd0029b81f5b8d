/*
 * Copies a size prediction response field by field into SizePredictions, applying no conversion or
 * defaults.
 */
package com.raldeno.mappers.product

import com.raldeno.domainmodels.product.SizePredictions
import com.raldeno.sdk.models.prediction.PredictionResponseDTO

fun PredictionResponseDTO.toDomain() = SizePredictions(
    productId = productId,
    order = order,
    sizeDescription = sizeDescription,
    sizeId = sizeId,
    sizeScaleId = sizeScaleId
)
