/*
 * Binds a BrandCardDTO into a DSBrandCard, showing the brand, the CTA text and a background
 * colour. The card's fontColor drives both the text styling and the background.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.raldeno.branding.ds.cards.DSBrandCard
import com.raldeno.contentapi.models.homepage.homemodules.BrandCardDTO
import com.raldeno.farfetchshop.R
import com.raldeno.branding.R as BR

class FSTBrandVH(val parent: ViewGroup) : FSTModulesListAdapter.VH(DSBrandCard(parent.context)) {

	fun bind(card: BrandCardDTO) {
		val view = itemView as DSBrandCard

		view.setBrand(card.brand, card.fontColor)

		// A null CTA, or a null or blank CTA text, falls back to the localized shop_now string.
		if (!card.cta?.text.isNullOrBlank()) {
			view.setCtaText(card.cta!!.text!!, card.fontColor)
		} else {
			view.setCtaText(parent.resources.getString(R.string.shop_now), card.fontColor)
		}

		// The background colour resource comes from the card's fontColor, with the branding
		// background colour passed in.
		view.setBackgroundColor(
			ContextCompat.getColor(
				parent.context,
				card.fontColor.getTextColor(BR.color.background)
			)
		)
	}
}
