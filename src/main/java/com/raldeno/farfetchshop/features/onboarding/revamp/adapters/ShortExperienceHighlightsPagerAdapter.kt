package com.raldeno.farfetchshop.features.onboarding.revamp.adapters

import androidx.fragment.app.FragmentActivity
import com.raldeno.farfetchshop.features.onboarding.revamp.ClickOnBoardingEvent
import com.raldeno.farfetchshop.features.onboarding.revamp.fragments.HighlightFragment
import com.raldeno.farfetchshop.features.onboarding.revamp.fragments.HighlightStepFourFragment
import com.raldeno.farfetchshop.features.onboarding.revamp.fragments.HighlightStepThreeFragment

class ShortExperienceHighlightsPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val onClickEvent: (ClickOnBoardingEvent) -> Unit
) : BaseHighlightsAdapter(fragmentActivity) {
    /**
     * Pages are built once, up front, with the click callback attached before any view exists.
     * List order is page order, so step four is last and gets the account buttons.
     */
    override val fragmentsList: List<HighlightFragment<*>> = listOf(
        HighlightStepThreeFragment().apply { this.onClick = onClickEvent },
        HighlightStepFourFragment().apply { this.onClick = onClickEvent }
    )

    init {
        // Pages restored after the activity is recreated are new instances the pager shows instead
        // of the ones above, so they get the callback here.
        fragmentActivity.supportFragmentManager.fragments.filterIsInstance<HighlightFragment<*>>().forEach { it.onClick = onClickEvent }
    }
}
