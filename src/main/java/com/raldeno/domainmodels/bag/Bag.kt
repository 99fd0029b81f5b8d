package com.raldeno.domainmodels.bag

/**
 * The user's shopping bag; an empty id means it is not loaded yet.
 */
data class Bag(
    val id: String = "",
    val userId: Long = -1,
    val count: Int = 0,
    val items: List<BagItem> = emptyList(),
    val countryId: Int = -1,
    val locale: String? = null,
    val currency: String? = null,
    val bagSummary: BagSummary = BagSummary(),
    val estimatedShipping: List<ShippingOption> = emptyList(),
    val hadUnavailableItems: Boolean = false,
    val promotionEvaluationId: String? = null,
    val promoCode: MutableList<String> = mutableListOf(),
)
