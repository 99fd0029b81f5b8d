/*
 * Binds a NonAccessVideoModel by setting Compose content that renders NonAccessVideoView with the
 * model's video; other model types leave the view unchanged.
 */
package com.raldeno.loyaltyslice.adapters

import com.raldeno.loyaltyslice.databinding.ViewNonAccessVideoBinding
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.loyaltyslice.models.NonAccessVideoModel
import com.raldeno.loyaltyslice.views.NonAccessVideoView

class NonAccessVideoVH(
    private val binding: ViewNonAccessVideoBinding
) : NonAccessViewHolder(binding.root) {

    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions) {
        if (uiModel is NonAccessVideoModel) {
            binding.composeView.setContent {
                NonAccessVideoView(uiModel.video)
            }
        }
    }
}
