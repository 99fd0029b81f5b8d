/*
 * Adapts the recommendation module's exit callback into a view model call. Each exit interaction
 * type it receives is tracked under PDPModule.RECOMMENDATION, just as the brand story handler does
 * with its own module.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.viewmodel.ProductDetailViewModel

/**
 * Reports an exit interaction from the recommendation module.
 */
internal class PdpRecommendationExitHandler(
    private val viewModel: ProductDetailViewModel,
) : Function1<ExitInteraction.InteractionType, Unit> {

    override fun invoke(p1: ExitInteraction.InteractionType) {
        onRecommendationExit(p1)
    }

    private fun onRecommendationExit(interActionType: ExitInteraction.InteractionType) {
        viewModel.trackExitInteraction(PDPModule.RECOMMENDATION, interActionType)
    }
}
