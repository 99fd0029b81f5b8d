/*
 * Draws a payback banner row in the bag list by handing each bound Data to the
 * PaybackBannerContent composable, which replaces the ComposeView's content on every bind.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import androidx.compose.ui.platform.ComposeView

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString

class BagPaybackBannerVH(val view: ComposeView) :
    BagVH<BagPaybackBannerVH.Data, BagVH.Callback>(view) {

    override fun bind(item: Data, callback: Callback) {
        view.setContent {
            PaybackBannerContent(data = item)
        }
    }

    class Data(
        val text: String,
        val urlText: String = getString(R.string.payback_learn_more),
        val onUrlClick: () -> Unit = {}
    ) : RowData(RowType.COMPOSABLE_BANNER) {

        // Banners match when text and link label are equal; the click lambda is not compared, so a
        // new handler alone does not count as a change.
        override fun isSameAs(newItem: RowData): Boolean {
            return newItem is Data && text == newItem.text && urlText == newItem.urlText
        }
    }
}
