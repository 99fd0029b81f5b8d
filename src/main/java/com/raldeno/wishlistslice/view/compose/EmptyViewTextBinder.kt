/*
 * Fills a TextView with the model's buildEmptyText result, computed from that view's current line
 * height; each invoke rebuilds the text.
 */
package com.raldeno.wishlistslice.view.compose

import android.widget.TextView
import com.raldeno.wishlistslice.viewmodels.WishListViewModel

internal class EmptyViewTextBinder(
    private val model: WishListViewModel
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) { bindText(textView) }

    private fun bindText(textView: TextView) {
        textView.text = model.buildEmptyText(textView.lineHeight)
    }
}
