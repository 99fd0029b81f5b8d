/*
 * Gson model of a currency with id, name, ISO code and culture code; absent keys leave -1 or empty
 * strings.
 */
package com.raldeno.sdk.models.financial

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CurrencyDTO(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("isoCode")
    val isoCode: String = "",
    @SerializedName("cultureCode")
    val cultureCode: String = ""
) : Serializable
