package com.raldeno.contentapi.models.routes

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Model that represents a default value in the provided route.
 */
data class RouteDefaultDTO(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    val value: String = ""
) : Serializable
