/*
 * A context id and the ids of its results, read by Gson under the same JSON names.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HitDTO(
    @SerializedName("contextId")
    val contextId: String,
    @SerializedName("resultIds")
    val resultIds: List<String>
) : Serializable
