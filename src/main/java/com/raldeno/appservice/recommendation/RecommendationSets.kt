/*
 * Models one page of recommended product sets: the counts describe the paging, and each entry is a
 * named set of product summaries.
 */
package com.raldeno.appservice.recommendation

import com.raldeno.appservice.product.ProductSummary
import com.squareup.moshi.JsonClass

/** A page of recommended product sets. */
@JsonClass(generateAdapter = true)
data class RecommendationSets(
    val number: Int?,
    val totalItems: Int?,
    val totalPages: Int?,
    val entries: List<Entry>?,
) {
    /**
     * Every field may be null when the response omits it.
     */
    @JsonClass(generateAdapter = true)
    data class Entry(
        val id: String?,
        val name: String?,
        val key: String?,
        val source: String?,
        val products: List<ProductSummary>?,
    )
}
