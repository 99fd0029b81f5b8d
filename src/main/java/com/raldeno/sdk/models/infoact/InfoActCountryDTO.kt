/*
 * Holds a country's code and name as strings. Both are empty by default.
 */
package com.raldeno.sdk.models.infoact

import com.google.gson.annotations.SerializedName

data class InfoActCountryDTO(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("name")
    val name: String = ""
) {
    override fun toString(): String {
        return "InfoActCountryDTO(" +
                "code=$code, " +
                "name=$name)"
    }
}
