/*
 * A singleton (ProductItemUiModel, Int) -> Unit callback; invoking it passes the item and its
 * position to a handler that does nothing.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.pandakit.uimodel.ProductItemUiModel

object MainProductInfoPreviewMoreStyleClick : (ProductItemUiModel, Int) -> Unit {
    override fun invoke(p1: ProductItemUiModel, p2: Int) {
        onMoreStyleClick(p1, p2)
    }

    private fun onMoreStyleClick(p1: ProductItemUiModel, p2: Int) = Unit
}
