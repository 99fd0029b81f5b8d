/*
 * Holds one language entry of a country property, with each field bound by Gson to its JSON key.
 */
package com.raldeno.contentapi.models.countryProperties

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LanguageDTO(
    @SerializedName("countryPropertyId")
    val countryPropertyId: Int = -1,

    @SerializedName("id")
    val id: String = "",

    @SerializedName("languageCulture")
    val languageCulture: String = ""
) : Serializable
