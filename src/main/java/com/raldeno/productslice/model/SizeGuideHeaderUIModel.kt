/*
 * Plain data for a size guide header; the measurement flag defaults to false.
 */
package com.raldeno.productslice.model

data class SizeGuideHeaderUIModel(
    val coverUrl: String,
    val brandName: String,
    val productName: String,
    val shouldShowMeasurement: Boolean = false,
)
