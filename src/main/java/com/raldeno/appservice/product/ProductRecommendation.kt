package com.raldeno.appservice.product

/** Recommended products and the entities (e.g. categories) they were picked for. */
data class ProductRecommendation(
    val entities: List<Entity>? = null,
    val products: List<ProductSummary>? = null,
) {
    data class Entity(val name: String? = null, val categoryId: String? = null)
}
