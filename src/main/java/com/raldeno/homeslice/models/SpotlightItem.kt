package com.raldeno.homeslice.models

import com.raldeno.appservice.product.ProductSummary
import com.raldeno.pandakit.content.models.getDefaultImage

/** One page of the fashion concierge spotlight: a product, or the closing "more" entry. */
sealed class SpotlightItem {
    abstract val title: String
    abstract val subtitle: String
    abstract val imageUrl: String?
    abstract val deepLink: String?
}

/** A spotlight product: its brand as [title], its description as [subtitle]. */
data class ProductItem(
    val id: String,
    override val title: String,
    override val subtitle: String,
    override val imageUrl: String?,
    override val deepLink: String? = null,
) : SpotlightItem() {

    fun primaryText(): String = title

    fun secondaryText(): String = subtitle

    companion object {
        /** Null for a summary without an id. */
        fun fromSummary(summary: ProductSummary): ProductItem? =
            summary.id.takeIf { it.isNotBlank() }?.let {
                ProductItem(
                    id = it,
                    title = summary.brandName.orEmpty(),
                    subtitle = summary.shortDescription.orEmpty(),
                    imageUrl = summary.imageUrl
                )
            }
    }
}

/** The "more" entry closing the spotlight, opening the concierge's own page. */
data class MoreItem(
    override val title: String,
    override val subtitle: String,
    override val imageUrl: String,
    override val deepLink: String?,
) : SpotlightItem() {

    companion object {
        /** Null when the widget has no link to open. */
        fun fromWidget(widget: FCWidget): MoreItem? =
            widget.deepLink?.takeIf { it.isNotBlank() }?.let {
                MoreItem(
                    title = widget.title.orEmpty(),
                    subtitle = widget.subTitle.orEmpty(),
                    imageUrl = widget.boxMedia.getDefaultImage(),
                    deepLink = it
                )
            }
    }
}
