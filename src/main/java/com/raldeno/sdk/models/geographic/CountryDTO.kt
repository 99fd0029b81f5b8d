/*
 * Gson model of a country: display and native names, two- and three-letter codes, culture, region
 * and currency, linked to a continent by id. Absent keys leave -1 ids and empty strings. Only
 * currency and subRegion are declared nullable.
 */
package com.raldeno.sdk.models.geographic

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.models.financial.CurrencyDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CountryDTO(
    @JSONRequired
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("nativeName")
    val nativeName: String = "",
    @SerializedName("alpha2Code")
    val alpha2Code: String = "",
    @SerializedName("alpha3Code")
    val alpha3Code: String = "",
    @SerializedName("culture")
    val culture: String = "",
    @SerializedName("currency")
    val currency: CurrencyDTO? = null,
    @SerializedName("region")
    val region: String = "",
    @SerializedName("subRegion")
    val subRegion: String? = null,
    @SerializedName("continentId")
    val continentId: Int = -1
) : Serializable
