/*
 * Gson-mapped redirect target URL and status code, both held as strings that default to empty.
 */
package com.raldeno.contentapi.models.routes

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RouteRedirectDTO(
    @SerializedName("toUrl")
    val toUrl: String = "",
    @SerializedName("statusCode")
    val statusCode: String = ""
) : Serializable
