package com.raldeno.productslice.model

/** A tip shown under the product's price; [title] heads it and [content] explains it. */
sealed class IncentiveTip {
    abstract val title: String
    abstract val content: String?
}

/** A note that applies to the product's category. */
data class CategoryTip(override val title: String, override val content: String? = null) : IncentiveTip()

/** Tells that the product is final sale and cannot be returned. */
data class FinalSaleTip(override val title: String, override val content: String? = null) : IncentiveTip()

/** Points to the fashion concierge return policy. */
data class FashionConciergeTip(override val title: String, override val content: String? = null) : IncentiveTip()

/** Shows how far buying the product brings the user towards the next access tier. */
data class AccessProgressTip(
    override val title: String,
    override val content: String? = null,
    val status: Status,
) : IncentiveTip() {
    enum class Status { IN_PROGRESS, REACHED }
}
