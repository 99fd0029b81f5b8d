package com.raldeno.domainmodels.search.facet.facetValue.facetValueDependency

/**
 * A facet value this value depends on, identified by its id and facet type.
 */
data class FacetValueDependency(
    val value: Int? = null,
    val type: Type = Type.NONE,
) {
    enum class Type {
        NONE, BRANDS, STYLES, GENDER, SEASONS, MATERIALS, DEPARTMENTS, CATEGORIES, ATTRIBUTES, BOUTIQUES,
        SIZES, PRICE, COLORS, COLLECTION, ID, PRICE_TYPE, BOUTIQUE_LOCATION, SET, DISCOUNT, EXCLUSIVE, SCALED,
        SHIPPING_FROM, ONLINE_DATE, SALES_SEASON, SIZES_BY_CATEGORY, NINETY_MINUTES_DELIVERY, STOCK_POINTS,
        IMAGES_SIZES, SIMILARITY, CITIES, CODE, LABELS, QUANTITY, LOOKS, BACK_IN_STOCK_DATE
    }
}
