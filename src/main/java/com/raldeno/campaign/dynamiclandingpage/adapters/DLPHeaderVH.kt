/*
 * Binds the header row of the dynamic landing page list, setting the title only when given a
 * header model; any other or null model leaves the view unchanged.
 */
package com.raldeno.campaign.dynamiclandingpage.adapters

import com.raldeno.campaign.databinding.ListDynamicLandingPageHeaderBinding
import com.raldeno.campaign.dynamiclandingpage.models.DLPHeaderUIModel
import com.raldeno.campaign.dynamiclandingpage.models.DynamicLandingPageUIModel

class DLPHeaderVH(private val binding: ListDynamicLandingPageHeaderBinding) :
    DynamicLandingPageVH(binding.root) {

    override fun bind(model: DynamicLandingPageUIModel?) {
        (model as? DLPHeaderUIModel)?.let {
            binding.titleText.setText(it.title)
        }
    }
}
