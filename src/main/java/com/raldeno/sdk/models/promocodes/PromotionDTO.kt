/*
 * A promotion id plus its tag metadata; both default non-null when not passed.
 */
package com.raldeno.sdk.models.promocodes

internal data class PromotionDTO(
    val id: String = "",
    val metadata: PromoCodeMetadataDTO = PromoCodeMetadataDTO(),
)
