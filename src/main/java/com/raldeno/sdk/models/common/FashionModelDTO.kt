/*
 * Describes a fashion model by id, name and measurement list; image groups nest it as liveModel.
 */
package com.raldeno.sdk.models.common

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FashionModelDTO(
    @JSONRequired
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("measurements")
    val measurements: List<MeasurementDTO> = emptyList(),
    @SerializedName("name")
    val name: String = ""
) : Serializable
