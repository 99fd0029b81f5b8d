package com.raldeno.sdk.models.promotion

/**
 * Promotion detail data items.
 */
data class PromotionDetailDTO(
    val id: String,
    val offers: List<OfferDTO>
)
