/*
 * The final onboarding highlight page switches to the last-page buttons and shows the overlay. It
 * also sets the step-four image, title and description.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.fragments

import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.onboarding.revamp.HighlightPresenter

class HighlightStepFourFragment : HighlightFragment<HighlightPresenter>() {

    companion object {
        const val TAG = "HighlightStepFourFragment"
    }

    override fun setupView() {
        setupLastPage()
        overlay.visible()
        image.setImageResource(R.drawable.onboarding_step_four)
        title.text = getString(R.string.onboarding_step_four_title)
        description.text = getString(R.string.onboarding_step_four_description)
    }
}
