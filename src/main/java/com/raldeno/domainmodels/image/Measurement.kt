package com.raldeno.domainmodels.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A single measurement, e.g. a model's height, with its unit.
 */
@Parcelize
data class Measurement(
    val description: String = "",
    val measureTypeId: String = "",
    val unit: String = "",
    val unitClass: MeasurementUnitClass = MeasurementUnitClass.NONE,
    val value: Double = -1.0,
) : Parcelable {

    enum class MeasurementUnitClass {
        NONE,
        AREA,
        LENGTH,
        MASS,
        VOLUME
    }
}
