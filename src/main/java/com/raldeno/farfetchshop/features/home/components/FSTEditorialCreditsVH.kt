/*
 * Binds an EditorialCreditsCardDTO into a DSTextFSTCard, showing the credits as a quote styled by
 * fontColor, with no CTA text and a background colour also derived from fontColor.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.ds.cards.DSTextFSTCard
import com.raldeno.contentapi.models.homepage.homemodules.EditorialCreditsCardDTO

class FSTEditorialCreditsVH(val parent: ViewGroup) : FSTModulesListAdapter.VH(DSTextFSTCard(parent.context)) {

	fun bind(card: EditorialCreditsCardDTO) {
		val view = itemView as DSTextFSTCard

		view.setQuote(card.credits, card.fontColor)

		// The DTO supplies no CTA, so null is passed on every bind.
		view.setCtaText(null)
		view.setBackgroundColor(
			ContextCompat.getColor(
				parent.context,
				card.fontColor.getTextColor(R.color.background)
			)
		)
	}
}
