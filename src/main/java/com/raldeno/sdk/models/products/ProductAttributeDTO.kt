package com.raldeno.sdk.models.products

import com.raldeno.sdk.models.common.IdValuePair
import java.io.Serializable

/**
 * Product Attribute
 *
 * @property id Attribute ID
 * @property name Attribute Name
 * @property values List of values
 */
data class ProductAttributeDTO(
    val id: Int,
    val name: String,
    val values: List<IdValuePair<Int, String>>,
) : Serializable
