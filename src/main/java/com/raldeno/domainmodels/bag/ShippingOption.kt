package com.raldeno.domainmodels.bag

/**
 * Estimated shipping cost for a group of merchants; amounts are -1 when unknown.
 */
data class ShippingOption(
    val merchants: List<Int> = emptyList(),
    val currency: String? = null,
    val price: Double = -1.0,
    val discount: Double = -1.0,
    val shippingCostType: ShippingCostType? = null,
    val shippingWithoutCapped: Double = -1.0,
    val baseFlatRate: Double = -1.0,
) {
    enum class ShippingCostType {
        PER_STORE_FLAT_RATE,
        PER_STORE,
        FLAT_RATE_NATIONAL,
        FLAT_RATE_INTERNATIONAL,
        FLAT_RATE_PER_STORE,
        FLAT_RATE_ORDER
    }
}
