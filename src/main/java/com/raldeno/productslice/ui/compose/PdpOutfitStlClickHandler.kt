/*
 * A zero-argument callback that asks the view model to open the STL page, always tagging the
 * request with STLSource.OUTFIT.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.productslice.analytics.STLSource
import com.raldeno.productslice.viewmodel.ProductDetailViewModel

/**
 * Opens the STL page with the outfit source.
 */
internal class PdpOutfitStlClickHandler(
    private val viewModel: ProductDetailViewModel,
) : Function0<Unit> {

    override fun invoke() {
        onOutfitStlClicked()
    }

    private fun onOutfitStlClicked() {
        viewModel.openStl(STLSource.OUTFIT)
    }
}
