/*
 * The first onboarding highlight page shows the overlay and sets the step-one image, title and
 * description. It leaves the buttons as the layout defines them.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.fragments

import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.onboarding.revamp.HighlightPresenter

class HighlightStepOneFragment : HighlightFragment<HighlightPresenter>() {

    companion object {
        const val TAG = "HighlightStepOneFragment"
    }

    override fun setupView() {
        overlay.visible()
        image.setImageResource(R.drawable.onboarding_step_one)
        title.text = getString(R.string.onboarding_step_one_title)
        description.text = getString(R.string.onboarding_step_one_description)
    }
}
