/*
 * Forwards a clicked promotion type to the view model, which shows the promotion detail popup for
 * that type. The type is passed through unchanged.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.productslice.analytics.PromotionType
import com.raldeno.productslice.viewmodel.ProductDetailViewModel

/**
 * Shows the promotion detail for the clicked promotion type.
 */
internal class PdpPromotionClickHandler(
    private val viewModel: ProductDetailViewModel,
) : Function1<PromotionType, Unit> {
    override fun invoke(p1: PromotionType) {
        onPromotionClicked(p1)
    }

    private fun onPromotionClicked(type: PromotionType) {
        viewModel.showPromotionDetailPopup(type)
    }
}
