/*
 * Models suggested search terms as one list per gender for men, women and kids. A gender is null
 * when the response omits it.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonClass

/** Suggested search terms per gender. */
@JsonClass(generateAdapter = true)
data class SearchTermRecommendation(
    val men: SearchTerm?,
    val women: SearchTerm?,
    val kids: SearchTerm?,
) {
    /**
     * items may be null as well as empty.
     */
    @JsonClass(generateAdapter = true)
    data class SearchTerm(val items: List<Item>?)

    @JsonClass(generateAdapter = true)
    data class Item(
        val source: String?,
        val name: String?,
        val labels: List<String>?,
    )
}
