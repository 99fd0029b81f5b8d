/*
 * Binds a benefit section: it sets the title, hides the divider for private clients, and fills a
 * nested list with the model's benefit items.
 */
package com.raldeno.accountslice.adapters

import android.view.View

import com.raldeno.accountslice.databinding.ViewNonAccessBenefitBinding
import com.raldeno.accountslice.models.NonAccessBenefitModel
import com.raldeno.accountslice.models.NonAccessModel

class NonAccessBenefitVH(private val binding: ViewNonAccessBenefitBinding) :
    NonAccessViewHolder(binding.root) {
    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions, position: Int) {
        // Any other model type leaves the row as it was.
        if (uiModel is NonAccessBenefitModel) {
            binding.apply {
                tvBenefitTitle.text = uiModel.title
                // INVISIBLE hides the divider but keeps its space, so the layout doesn't shift
                // between private and other clients.
                divider.visibility = if (uiModel.isPrivateClient) View.INVISIBLE else View.VISIBLE
                // Each bind creates a new adapter, so the nested list is rebuilt from scratch
                // instead of being diffed against the items shown before.
                val benefitAdapter = NonAccessBenefitAdapter(actions = actions)
                recyclerView.adapter = benefitAdapter
                benefitAdapter.submitList(uiModel.list)
            }
        }

    }
}
