/*
 * Route context entry pairing an optional placeholder and slug with a string value; defaults on
 * every field let Gson keep them when JSON omits one.
 */
package com.raldeno.contentapi.models.routes

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RouteContextDTO(
    @SerializedName("placeholder")
    val placeholder: RoutePlaceholder? = null,
    @SerializedName("value")
    val value: String = "",
    @SerializedName("slug")
    val slug: RouteSlugDTO? = null
) : Serializable
