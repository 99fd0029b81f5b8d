package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType

/**
 * The celebrity module as shown: a header, its cards and a CTA. [key] tells one module of one
 * gender from another.
 */
data class StarUiState(
    val gender: GenderType?,
    val title: String?,
    val deepLink: String?,
    val cards: List<StarWidget.Card>,
    val ctaTitle: String?,
    val ctaDeepLink: String?
) {
    val key: String get() = "${gender?.name}:$title:$deepLink"

    companion object {
        fun from(widget: StarWidget) = StarUiState(
            gender = widget.genderType,
            title = widget.title,
            deepLink = widget.deepLink,
            cards = widget.cards.orEmpty(),
            ctaTitle = widget.ctaTitle,
            ctaDeepLink = widget.ctaDeepLink
        )
    }
}
