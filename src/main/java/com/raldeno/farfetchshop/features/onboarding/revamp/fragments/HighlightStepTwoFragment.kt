/*
 * Shows the second onboarding highlight: setupView makes the overlay visible and fills the image,
 * title and description from this step's own resources, with no buttons or permission handling.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.fragments

import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.onboarding.revamp.HighlightPresenter

class HighlightStepTwoFragment : HighlightFragment<HighlightPresenter>() {
    companion object {
        const val TAG = "HighlightStepTwoFragment"
    }

    override fun setupView() {
        overlay.visible()
        image.setImageResource(R.drawable.onboarding_step_two)
        title.text = getString(R.string.onboarding_step_two_title)
        description.text = getString(R.string.onboarding_step_two_description)
    }
}
