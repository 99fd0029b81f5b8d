package com.raldeno.checkoutslice.models

import com.raldeno.pandakit.userpolicy.PolicyType

/** An entry of the payment terms page. */
sealed class TermsAndConditionsItem {
    /** The general terms, opened as the [policyType] policy. */
    data class TermsAndConditions(val title: String, val policyType: PolicyType) : TermsAndConditionsItem()

    /** A promotion's own terms. */
    data class Promotion(val title: String?, val content: String?) : TermsAndConditionsItem()
}

/** The general terms and the promotions' own terms, handed to the payment promotion page as JSON. */
data class PaymentPromotionModel(
    val termsAndConditions: TermsAndConditionsItem.TermsAndConditions,
    val promotionTerms: List<PromotionTerm>
) {
    /** Plain maps and lists, so any Moshi adapter can write them. */
    val value: Map<String, Any?>
        get() = mapOf(
            "termsAndConditions" to mapOf(
                "title" to termsAndConditions.title,
                "policyType" to termsAndConditions.policyType.name
            ),
            "promotionTerms" to promotionTerms.map { mapOf("title" to it.title, "content" to it.content) }
        )

    companion object {
        /** Reads back the [value] of a model: the general terms first, then the promotions' terms. */
        fun items(value: Map<*, *>): List<TermsAndConditionsItem> {
            val terms = value["termsAndConditions"] as? Map<*, *>
            val general = terms?.let {
                TermsAndConditionsItem.TermsAndConditions(
                    it["title"] as? String ?: "",
                    PolicyType.valueOf(it["policyType"] as String)
                )
            }
            val promotions = (value["promotionTerms"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
                .map { TermsAndConditionsItem.Promotion(it["title"] as? String, it["content"] as? String) }
            return listOfNotNull(general) + promotions
        }
    }
}
