package com.raldeno.common.models.recommendations

/** Kind of recommendation asked for; value is the request's recommendation type id. */
enum class RecommendationType(val value: Int) {
    NONE(0),
    PRODUCT(1),
    BRAND(2)
}
