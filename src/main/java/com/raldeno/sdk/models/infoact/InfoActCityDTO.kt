/*
 * Holds a city's numeric id and name. The unset values are 0 and an empty string.
 */
package com.raldeno.sdk.models.infoact

import com.google.gson.annotations.SerializedName

data class InfoActCityDTO(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = ""
) {
    override fun toString(): String {
        return "InfoActCityDTO(" +
                "id=$id, " +
                "name=$name)"
    }
}
