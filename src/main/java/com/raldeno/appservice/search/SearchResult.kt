package com.raldeno.appservice.search

import com.raldeno.appservice.models.Page
import com.raldeno.appservice.product.ProductSummary
import java.io.Serializable

/** A page of found products and the facets to refine them by. */
data class SearchResult(
    val products: Page<ProductSummary>,
    val facets: List<Facet>? = null,
) : Serializable {
    val page: Page<ProductSummary> get() = products

    data class Facet(
        val type: Type,
        val values: List<Value> = emptyList(),
        val id: String? = null,
        val name: String? = null,
    ) : Serializable {
        enum class Type {
            CATEGORIES, BRANDS, SIZES, COLORS, ATTRIBUTES, DISCOUNT, PRICE, PRICE_TYPE, LABELS,
            SIZES_BY_CATEGORY, SAME_DAY_DELIVERY, NINETY_MINUTES_DELIVERY, GENDER,
        }

        /** A facet option; children are the nested options, e.g. subcategories. */
        data class Value(
            val id: String,
            val value: String? = null,
            val description: String? = null,
            val count: Int = 0,
            val children: List<Value>? = null,
            val isSelected: Boolean = false,
        ) : Serializable
    }
}
