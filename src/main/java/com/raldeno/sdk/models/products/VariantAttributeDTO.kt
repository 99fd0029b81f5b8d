/*
 * Variant attribute as a typed entry with an optional string value, where the enum constants map
 * to the JSON type strings named in their annotations.
 */
package com.raldeno.sdk.models.products

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VariantAttributeDTO(
    @SerializedName("type")
    val type: VariantAttributeDTOType = VariantAttributeDTOType.DEFAULT,
    @SerializedName("value")
    val value: String? = null
) : Serializable {

    enum class VariantAttributeDTOType {
        @SerializedName("Size")
        SIZE,
        @SerializedName("SizeDescription")
        SIZE_DESCRIPTION,
        @SerializedName("Scale")
        SCALE,
        @SerializedName("ScaleDescription")
        SCALE_DESCRIPTION,
        @SerializedName("ScaleAbbreviation")
        SCALE_ABBREVIATION,
        @SerializedName("SizeOrder")
        SIZE_ORDER,
        /**
         * With no SerializedName, this constant matches only the literal name DEFAULT, and it is
         * also the constructor default for type.
         */
        DEFAULT
    }
}
