/*
 * Adapts a three-argument product click callback into ProductDetailViewModel.openPDP. It forwards
 * the product, the module it came from and the index unchanged and in the same order.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.viewmodel.ProductDetailViewModel

/**
 * Opens the PDP of a product through [ProductDetailViewModel.openPDP].
 */
internal class PdpOpenPdpReference(
    private val viewModel: ProductDetailViewModel,
) : Function3<ProductItemUiModel, PDPModule, Int, Unit> {
    override fun invoke(p1: ProductItemUiModel, p2: PDPModule, p3: Int) {
        openPDP(p1, p2, p3)
    }

    private fun openPDP(product: ProductItemUiModel, module: PDPModule, index: Int) {
        viewModel.openPDP(product, module, index)
    }
}
