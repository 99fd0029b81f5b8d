package com.raldeno.pandakit.recommendation

/** A list row showing one recommended product. */
interface RecommendationWidget {
    val productDetail: ProductDetail
}
