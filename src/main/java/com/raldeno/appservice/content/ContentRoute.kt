/*
 * Models one content route read from JSON with Moshi: name, template and url are required, while
 * culture, tags, default key/value pairs, placeholder contexts and a redirect may be null. Nested
 * types mirror the nested JSON objects.
 */
package com.raldeno.appservice.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentRoute(
    val name: String,
    val template: String,
    val url: String,
    val culture: String?,
    val routeTags: List<String>?,
    val defaults: List<RouteDefault>?,
    val context: List<RouteContext>?,
    val redirect: Redirect?
) {

    @JsonClass(generateAdapter = true)
    data class RouteDefault(
        val key: String,
        val value: String
    )

    @JsonClass(generateAdapter = true)
    data class RouteContext(
        val placeholder: String,
        val value: String?,
        val slug: Slug?
    ) {
        @JsonClass(generateAdapter = true)
        data class Slug(
            val id: String,
            val version: Int?,
            val type: String,
            val resourceId: String,
            val value: String,
            val culture: String,
            val targetClientId: Int?,
            val isArchived: Boolean?
        )

    }

    @JsonClass(generateAdapter = true)
    class Redirect(
        val toUrl: String,
        val statusCode: RedirectStatusCode
    )

    /**
     * JSON carries the capitalized names, so "Moved" reads as MOVED and "Redirect" as REDIRECT;
     * any other string fails to parse.
     */
    enum class RedirectStatusCode {
        @Json(name = "Moved")
        MOVED,
        @Json(name = "Redirect")
        REDIRECT
    }
}
