/*
 * Gson model of a city linked to its state and country by id; id is marked @JSONRequired, and
 * missing ids read -1.
 */
package com.raldeno.sdk.models.geographic

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CityDTO(
    @JSONRequired
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("stateId")
    val stateId: Int = -1,
    @SerializedName("countryId")
    val countryId: Int = -1
) : Serializable
