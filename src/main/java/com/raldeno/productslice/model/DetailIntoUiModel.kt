package com.raldeno.productslice.model

import com.raldeno.productslice.R

/**
 * The product details section: the id, description and highlights ([fallbackDescription] when it
 * has neither), the properties as name and value, the fit and measurements, and the size guide button.
 */
data class DetailIntoUiModel(
    val productId: String,
    val description: String?,
    val highlights: String?,
    val fallbackDescription: String?,
    val properties: List<Pair<String, String>>,
    val fittingAndMeasurement: FittingAndMeasurementUIModel?,
    val sizeGuideText: String?,
) : PDPUiModel(PDPUiElement.DETAIL_INFO, R.layout.list_item_detail_info) {
    val defaultDescription: String? get() = fallbackDescription
}
