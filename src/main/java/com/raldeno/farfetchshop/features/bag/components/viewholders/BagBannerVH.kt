/*
 * Abstract base for banner rows, defining the row data that banner holders share; subclasses
 * decide how that data is drawn.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.view.View
import com.raldeno.branding.widgets.bannerMessageCard.SingleCardModel

abstract class BagBannerVH(
	val view: View
) : BagVH<BagBannerVH.Data, BagVH.Callback>(view) {

	class Data(
		val title: String,
		val style: SingleCardModel.Style = SingleCardModel.Style.Info,
		val text: String,
		val drawableId: Int,
		val urlText: String? = null,
		val onUrlClick: () -> Unit = {},
	) : BagVH.RowData(BagVH.RowType.BANNER) {

		// Title and text decide identity, so a row of another type is never the same, because its
		// title reads as null.
		override fun isSameAs(newItem: BagVH.RowData): Boolean {
			val data = newItem as? Data
			return title == data?.title
					&& text == data?.text
		}
	}
}
