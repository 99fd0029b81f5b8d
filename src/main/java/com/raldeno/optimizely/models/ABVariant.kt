package com.raldeno.optimizely.models

//A and B are the A/B test variants
//If no matching variation is found, A is used as the fallback
enum class ABVariant(val variationKey: String) {
    /**
     * variationKey is compared with Optimizely's variation. Only B is matched, and everything else
     * becomes A.
     */
    A("variation_1"),
    B("variation_2")
}
