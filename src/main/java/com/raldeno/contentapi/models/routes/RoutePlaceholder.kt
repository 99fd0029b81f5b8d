/*
 * Placeholder kinds a route context can carry, each read by Gson from its JSON name.
 */
package com.raldeno.contentapi.models.routes

import com.google.gson.annotations.SerializedName

/**
 * Placeholder that is provided in the route context.
 */
enum class RoutePlaceholder {
    @SerializedName("subfolder") SUBFOLDER,
    @SerializedName("gender") GENDER,
    /**
     * The JSON name setsRoutePrefix maps to SETS, so the constant's name differs from the wire
     * value.
     */
    @SerializedName("setsRoutePrefix") SETS,
    @SerializedName("priceType") PRICE_TYPE,
    @SerializedName("seo") SEO,
    @SerializedName("seo0") SEO_0,
    @SerializedName("seo1") SEO_1,
    @SerializedName("seo2") SEO_2,
    @SerializedName("seo3") SEO_3
}
