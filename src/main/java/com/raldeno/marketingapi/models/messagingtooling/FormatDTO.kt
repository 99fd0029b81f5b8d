/*
 * Describes a value format as a type string plus a currency, which defaults to a CurrencyDTO with
 * an empty code.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FormatDTO(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("currency")
    val currency: CurrencyDTO = CurrencyDTO()
) : Serializable
