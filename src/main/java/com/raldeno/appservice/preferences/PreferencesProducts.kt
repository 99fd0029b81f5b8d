package com.raldeno.appservice.preferences

import com.raldeno.appservice.product.ProductSummary
import com.raldeno.appservice.search.SearchResult
import com.squareup.moshi.JsonClass

/** Products the user reacted to, e.g. liked in the tinder cards. */
@JsonClass(generateAdapter = true)
data class PreferencesProducts(
    val entries: List<ProductSummary>?,
    val facets: List<SearchResult.Facet>?,
) {
    val products: List<ProductSummary>? get() = entries
}

/** Records a reaction of type (e.g. "like") to products. */
@JsonClass(generateAdapter = true)
data class PreferenceProductRequest(
    val type: String,
    val source: String,
    val gender: String,
    val products: List<String>,
)
