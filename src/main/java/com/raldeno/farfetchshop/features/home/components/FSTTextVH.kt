/*
 * Binds a text card's quote, CTA label and background, with all colors driven by the card's
 * fontColor.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.raldeno.branding.ds.cards.DSTextFSTCard
import com.raldeno.contentapi.models.homepage.homemodules.TextCardDTO
import com.raldeno.farfetchshop.R

internal class FSTTextVH(
    val parent: ViewGroup,
) : FSTModulesListAdapter.VH(
    DSTextFSTCard(parent.context),
) {
    fun bind(card: TextCardDTO) {
        with(itemView as DSTextFSTCard) {
            setQuote(card.paragraph, card.fontColor)
            setCtaText(
                card.editorCredit?.takeIf { it.isNotBlank() }
                    ?: card.cta?.text?.takeIf { it.isNotBlank() } ?: this@FSTTextVH.parent.resources
                        .getString(R.string.shop_now),
                card.fontColor,
            )
            // A "white" font gives the brand1 background; any other value gives the branding
            // background color.
            setBackgroundColor(
                ContextCompat.getColor(
                    this@FSTTextVH.parent.context,
                    card.fontColor.getTextColor(com.raldeno.branding.R.color.background),
                ),
            )
        }
    }
}
