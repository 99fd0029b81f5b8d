package com.raldeno.domainmodels.contextualmessages

/**
 * Every field is mutable and defaults to null, so an entry can start empty and be filled field by
 * field.
 */
data class ContextEntry(
    var brandId: Int? = null,
    var setId: Int? = null,
    var merchantId: Int? = null,
    var price: Double? = null,
    var categoryIds: List<Int>? = null,
    var productId: Int? = null,
    var priceType: String? = null,
    var seasonCode: String? = null,
    var labelIds: List<Int>? = null,
    var gender: String? = null,
    var customAttributes: List<CustomAttribute>? = null,
    var metadata: List<Metadata>? = null,
    var availablePromotionIds: List<String>? = null,
    var appliedPromotionIds: List<String>? = null
)
