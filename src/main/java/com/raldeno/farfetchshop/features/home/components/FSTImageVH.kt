/*
 * Loads the first image of an ImageCardDTO into a DSImageCard's image view, with a product
 * placeholder drawable set on the request.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import com.raldeno.branding.ds.cards.DSImageCard
import com.raldeno.contentapi.models.homepage.homemodules.ImageCardDTO
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R

class FSTImageVH(val parent: ViewGroup, val imageLoader: ImageLoader) : FSTModulesListAdapter.VH(DSImageCard(parent.context)) {

	fun bind(card: ImageCardDTO) {
		val view = itemView as DSImageCard

		// A null or empty list gives a null image.
		val image = card.images?.firstOrNull()

		// The placeholder is set on every request, including one made with a null image.
		imageLoader.load(image)
			.placeholder(R.drawable.product_empty_placeholder)
			.into(view.image)
	}
}
