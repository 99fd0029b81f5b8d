/*
 * Adapts the brand story module's exit callback into a view model call, so every exit interaction
 * type handed to this function object is tracked under PDPModule.BRAND_STORY. The type is passed
 * through unchanged.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.viewmodel.ProductDetailViewModel

/**
 * Reports an exit interaction from the brand story module.
 */
internal class PdpBrandStoryExitHandler(
    private val viewModel: ProductDetailViewModel,
) : Function1<ExitInteraction.InteractionType, Unit> {

    override fun invoke(p1: ExitInteraction.InteractionType) {
        onBrandStoryExit(p1)
    }

    private fun onBrandStoryExit(interActionType: ExitInteraction.InteractionType) {
        viewModel.trackExitInteraction(PDPModule.BRAND_STORY, interActionType)
    }
}
