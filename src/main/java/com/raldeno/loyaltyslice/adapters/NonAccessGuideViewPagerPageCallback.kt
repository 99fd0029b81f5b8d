/*
 * Moves the guide indicator on each page change and, when actions is a NonAccessViewModel, saves
 * the index that NonAccessGuideVH restores on the next bind.
 */
package com.raldeno.loyaltyslice.adapters

import androidx.viewpager2.widget.ViewPager2
import com.raldeno.loyaltyslice.databinding.ViewNonAccessGuideBinding
import com.raldeno.accountslice.viewmodels.NonAccessViewModel

class NonAccessGuideViewPagerPageCallback(
    private val binding: ViewNonAccessGuideBinding,
    private val actions: com.raldeno.accountslice.adapters.NonAccessActions
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        binding.indicator.onPageSelected(position)

        (actions as? NonAccessViewModel)?.setCurrentGuideIndex(position)
    }
}
