package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import com.raldeno.branding.ds.cards.DSCtaCard
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.farfetchshop.R

class CTAHomeVH(val onHomeUnitClickListener: OnHomeUnitClickListener, parent: ViewGroup): ModulesListAdapter.HomeItemsVH(DSCtaCard(parent.context)) {

	private val defaultBackground = itemView.background?.constantState

	override fun bind(item: Any) {
		val view = itemView as DSCtaCard

		// Throws ClassCastException if this holder is bound to any other item type.
		val data = item as FFHomeUnitProductSummaryCTA

		// Sets CTA Text
		view.setCtaText(data.ctaSliderText?.takeIf { it.isNotBlank() } ?: view.context.getString(R.string.show_more_home))

		// Sets CTA background color
		if (data.ctaBackgroundColor != 0) {
			// Zero counts as "no colour", so the card gets its default background.
			view.setBackgroundColor(data.ctaBackgroundColor)
		} else {
			view.background = defaultBackground?.newDrawable()
		}

		// Sets CTA click listener
		view.setOnClickListener { onHomeUnitClickListener.onShowMoreClick("") }
	}
}
