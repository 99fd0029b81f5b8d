/*
 * Holds a service level id, read from the JSON key itemId, and its description.
 */
package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServiceLevelDTO(
    @SerializedName("itemId") val id: Int,
    @SerializedName("description") val description: String
) : Serializable
