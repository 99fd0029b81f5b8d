package com.raldeno.appservice.recommendation

internal const val RECOMMENDATION_PRODUCT_PATH = "v2/recommendations/products"
internal const val RECOMMENDATION_PRODUCT_V3_PATH = "v3/recommendations/products"
internal const val RECOMMENDATION_CATEGORY_PATH = "v1/recommendations/categories"
internal const val RECOMMENDATION_BRAND_PATH = "v1/recommendations/brands"
internal const val RECOMMENDATION_BRAND_V2_PATH = "v2/recommendations/brands"
internal const val SEARCH_TERM_RECOMMENDATION_PATH = "v1/recommendations/queries"
internal const val RECOMMENDATION_SETS_PATH = "v1/recommendations/sets"
/**
 * The {type} and {scenario} segments are placeholders, so unlike the other paths here this one
 * must have both filled before use.
 */
internal const val GM_RECOMMENDATION_PATH = "v1/gm/recommendations/v1/{type}/{scenario}"
