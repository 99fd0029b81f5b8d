package com.raldeno.appservice.search

/** Product fields a search returns; empty means the service's default set. */
data class FieldQuery(val fields: Set<String> = emptySet()) {
    override fun toString(): String = fields.joinToString(",")

    companion object {
        private val LISTING_FIELDS = setOf("id", "shortDescription", "brand", "merchantId", "images", "price", "labels")

        fun create(fields: Set<String> = LISTING_FIELDS) = FieldQuery(fields)

        fun empty() = FieldQuery()
    }
}

/** Facets a search counts along with the products. */
data class FacetQuery(val types: Set<SearchResult.Facet.Type> = emptySet()) {
    override fun toString(): String = types.joinToString(",") { it.name.lowercase() }

    companion object {
        fun empty() = FacetQuery()
    }
}
