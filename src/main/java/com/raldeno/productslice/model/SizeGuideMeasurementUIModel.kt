/*
 * Row model for the measurement table, turning the chosen size's measurements into display
 * strings. measurementMap maps each size to its named measurements, each a value and a unit.
 * selectedSize and selectedUnitIndex pick what selectedProperties shows.
 */
package com.raldeno.productslice.model

import com.raldeno.productslice.ProductSlice
import com.raldeno.productslice.R

data class SizeGuideMeasurementUIModel(
    var selectedUnitIndex: Int? = UNIT_CM_INDEX,
    var selectedSize: String,
    val measurementMap: Map<String, Map<String, Pair<Double, String>>>
) : SizeGuideUIModel(R.layout.list_item_measurement) {
    companion object {
        const val UNIT_CM_INDEX = 0
        const val INCH_CONVERSION = 2.54
    }

    /**
     * Null for a size missing from the map. When the unit index is anything but 0, including null,
     * "cm" values are divided by 2.54 and given a trailing double quote: 76.2 becomes 30 before
     * formatting. Values in other units keep their value and unit label.
     */
    val selectedProperties
        get() = measurementMap[selectedSize]?.run {
             map { item ->
                 item.key to if (selectedUnitIndex != UNIT_CM_INDEX && item.value.second == "cm"){
                     "${ProductSlice.oneDecimalPointFormat.format(item.value.first / INCH_CONVERSION)}\""
                 } else {
                     "${ProductSlice.oneDecimalPointFormat.format(item.value.first)} ${item.value.second ?: ""}"
                 }
            }
        }

    val shouldShowMeasurement
        get() = measurementMap.isNotEmpty()
}
