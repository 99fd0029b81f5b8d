package com.raldeno.productslice.model

import com.raldeno.appservice.product.Fitting
import com.raldeno.appservice.product.Measurement
import kotlinx.coroutines.Deferred

/** How a product fits ([fittings], one note a line) and its [measurement]s by size, when it has any. */
data class FittingAndMeasurementUIModel(
    val fittings: List<String>,
    val measurement: SizeGuideMeasurementUIModel?,
)

/** Null when the product has neither fit notes nor measurements; the first measured size starts selected. */
suspend fun generateMeasurementModel(
    fittings: Deferred<List<Fitting>>,
    measurements: Deferred<List<Measurement>>,
): FittingAndMeasurementUIModel? {
    val notes = fittings.await().map { it.description }.filter { it.isNotBlank() }
    val bySize = measurements.await().groupBy { it.size }
        .mapValues { (_, sizeMeasurements) -> sizeMeasurements.associate { it.name to (it.value to it.unit) } }
    if (notes.isEmpty() && bySize.isEmpty()) return null
    val measurement = bySize.keys.firstOrNull()?.let { SizeGuideMeasurementUIModel(selectedSize = it, measurementMap = bySize) }
    return FittingAndMeasurementUIModel(notes, measurement)
}
