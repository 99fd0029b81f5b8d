/*
 * Gson model of a continent and its countries; absent keys give id 0, an empty name and no
 * countries.
 */
package com.raldeno.sdk.models.geographic

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContinentDTO(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("countries")
    val countries: List<CountryDTO> = emptyList()
) : Serializable
