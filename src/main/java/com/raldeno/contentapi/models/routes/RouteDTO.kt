package com.raldeno.contentapi.models.routes

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Model that represents a route.
 */
data class RouteDTO(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("template")
    val template: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("culture")
    val culture: String = "",
    @SerializedName("routeTags")
    val routeTags: List<String> = ArrayList(),
    @SerializedName("defaults")
    val defaults: List<RouteDefaultDTO> = ArrayList(),
    @SerializedName("context")
    val context: List<RouteContextDTO> = ArrayList(),
    @SerializedName("redirect")
    val redirect: RouteRedirectDTO? = null
) : Serializable
