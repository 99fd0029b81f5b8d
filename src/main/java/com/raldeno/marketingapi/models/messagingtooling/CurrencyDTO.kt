/*
 * Serializable holder for a currency code, which defaults to an empty string.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CurrencyDTO(
    @SerializedName("code")
    val code: String = ""
) : Serializable
