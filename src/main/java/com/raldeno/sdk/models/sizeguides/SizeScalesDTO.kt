package com.raldeno.sdk.models.sizeguides

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Size guides containing size scales information and size maps
 *
 * @param sizeScaleId Size scale identifier.
 * @param description Size scale description.
 * @param abbreviation Size scale abbreviation.
 * @param sizeMapList The size maps of the size scale.
 * @param isDefault Flag to know if the size scale is default or not.
 * @param categoryId The category id of the size scale.
 */

data class SizeScalesDTO(
    val sizeScaleId: Int = -1,
    val description: String = "",
    val abbreviation: String? = null,
    @SerializedName("maps")
    val sizeMapList: List<SizeMapDTO> = listOf(),
    val isDefault: Boolean? = null,
    val categoryId: Int? = null
) : Serializable
