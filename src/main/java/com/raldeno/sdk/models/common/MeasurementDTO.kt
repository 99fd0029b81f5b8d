/*
 * Holds one measurement: a numeric value with unit text, a description, a type id and a unit
 * class. Every field has a default, so missing JSON keys keep it.
 */
package com.raldeno.sdk.models.common

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MeasurementDTO(
    @SerializedName("description")
    val description: String = "",
    @SerializedName("value")
    val value: Double = -1.0,
    @SerializedName("unit")
    val unit: String = "",
    @SerializedName("measureTypeId")
    val measureTypeId: String = "",
    @SerializedName("unitClass")
    val unitClass: MeasurementUnitClass = MeasurementUnitClass.NONE
) : Serializable {
    /**
     * Gson reads the capitalised JSON names, so "Mass" becomes MASS.
     */
    enum class MeasurementUnitClass {
        @SerializedName("None")
        NONE,
        @SerializedName("Length")
        LENGTH,
        @SerializedName("Mass")
        MASS,
        @SerializedName("Volume")
        VOLUME,
        @SerializedName("Area")
        AREA
    }
}
