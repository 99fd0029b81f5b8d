package com.raldeno.domainmodels.variants

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One attribute of a product variant, e.g. its size or scale.
 */
@Parcelize
data class VariantAttribute(
    val type: VariantAttributeType = VariantAttributeType.DEFAULT,
    val value: String? = null,
) : Parcelable {

    enum class VariantAttributeType {
        SIZE,
        SIZE_DESCRIPTION,
        SCALE,
        SCALE_DESCRIPTION,
        SCALE_ABBREVIATION,
        SIZE_ORDER,
        DEFAULT
    }
}
