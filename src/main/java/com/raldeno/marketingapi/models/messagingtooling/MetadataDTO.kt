/*
 * Key-value metadata pair in which the key is declared non-null and the value is nullable.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MetadataDTO(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String?
) : Serializable
