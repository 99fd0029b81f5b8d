package com.raldeno.pandakit.uimodel

import com.raldeno.appservice.promo.Promotion
import com.raldeno.pandakit.content.models.BWPromotion

/** A promotion coupon as shown: texts from the content tool, falling back to the promotion's own. */
data class PromotionUIModel(
    val promotionId: String,
    val title: String?,
    val description: String?,
    val code: String?,
) {
    /** Only a coupon with a code can be claimed or copied. */
    val isValid: Boolean get() = !code.isNullOrBlank()

    companion object {
        /** Null without a [promotion]. */
        fun from(bwPromotion: BWPromotion?, promotion: Promotion?): PromotionUIModel? = promotion?.let {
            PromotionUIModel(
                promotionId = it.id,
                title = bwPromotion?.title ?: it.title,
                description = bwPromotion?.description,
                code = it.code ?: bwPromotion?.code,
            )
        }
    }
}
