package com.raldeno.checkoutslice.models

/** Promotions of the payment methods; the first active one of a method type is shown on it. */
data class PaymentPromotion(val promotions: List<Promotion>? = null) {
    data class Promotion(
        val paymentMethodType: String?,
        val promotionText: String?,
        val isActive: Boolean = false
    )
}

/** Terms of a payment promotion, shown from the payment methods page. */
data class PromotionTerm(val title: String? = null, val content: String? = null)
