/*
 * Lists the slug kinds, each bound by @SerializedName to the lowercase JSON string Gson reads and
 * writes.
 */
package com.raldeno.contentapi.models.routes

import com.google.gson.annotations.SerializedName

enum class RouteSlugType {
    @SerializedName("boutique")
    BOUTIQUE,

    @SerializedName("category")
    CATEGORY,

    @SerializedName("designer")
    DESIGNER,

    @SerializedName("label")
    LABEL,

    @SerializedName("promotion")
    PROMOTION,

    @SerializedName("set")
    SET,

    @SerializedName("store")
    STORE,

    /**
     * UNKNOWN matches an empty string and is RouteSlugDTO's default type.
     */
    @SerializedName("")
    UNKNOWN
}
