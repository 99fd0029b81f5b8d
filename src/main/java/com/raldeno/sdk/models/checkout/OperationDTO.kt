/*
 * Carries one operation entry, mapped by Gson to the JSON keys value, path, op and from.
 */
package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OperationDTO(
    @SerializedName("value") val value: Any?,
    @SerializedName("path") val path: String,
    @SerializedName("op") val operation: String,
    @SerializedName("from") val from: String
) : Serializable
