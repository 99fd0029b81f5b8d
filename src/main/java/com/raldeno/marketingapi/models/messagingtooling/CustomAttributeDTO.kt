/*
 * Pairs an attribute name with its list of values for Gson; the values list itself may be null.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CustomAttributeDTO(
    @SerializedName("name")
    val name: AttributeNameDTO,
    @SerializedName("values")
    val values: List<AttributeValueDTO>?
) : Serializable
