/*
 * Holds a date string that Gson reads from the JSON field utcDate.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DateComponentDTO(
    @SerializedName("utcDate")
    val value: String = ""
) : Serializable
