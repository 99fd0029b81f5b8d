/*
 * Banner row holder that renders its Data into a ComposeView, replacing the content on every bind.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import androidx.compose.ui.platform.ComposeView

class BagBannerNewVH(val viewBanner: ComposeView) : BagBannerVH(viewBanner) {
	override fun bind(item: Data, callback: BagVH.Callback) {
		viewBanner.setContent {
			BannerContent(item)
		}
	}
}
