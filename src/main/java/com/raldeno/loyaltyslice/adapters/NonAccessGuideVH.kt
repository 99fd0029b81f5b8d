/*
 * Binds a NonAccessGuideModel into the guide pager by submitting its step list, showing the
 * indicator only when there is more than one step, and returning to the page saved in
 * NonAccessViewModel. NonAccessGuideViewPagerPageCallback stores that index on every page change,
 * so a rebind lands on the same step.
 */
package com.raldeno.loyaltyslice.adapters

import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import com.raldeno.accountslice.adapters.NonAccessGuideViewPager
import com.raldeno.accountslice.adapters.onChanged
import com.raldeno.accountslice.models.NonAccessGuideModel
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.viewmodels.NonAccessViewModel

class NonAccessGuideVH(
    private val viewPager: NonAccessGuideViewPager
) : NonAccessViewHolder(viewPager) {

    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions) {
        if (uiModel is NonAccessGuideModel) {
            // A null list counts as empty, so the indicator hides for zero or one step.
            viewPager.indicator?.isVisible = uiModel.list.orEmpty().size > 1
            viewPager.guideAdapter.submitList(uiModel.list)

            // Restore the last page, falling back to the first one when it is out of range
            val initPage = (actions as? NonAccessViewModel)?.currentGuideIndex ?: 0
            // Example: a saved index of 3 with a 3-step list becomes 0, while an index of 2 stays
            // 2.
            val initPageValid = if (initPage >= uiModel.list.orEmpty().size) 0 else initPage
            viewPager.indicator?.onChanged(uiModel.list.orEmpty().size, initPageValid)

            // Index 0 needs no move, so no setCurrentItem call is made for it.
            if (initPageValid != 0) {
                if (viewPager.isAttachedToWindow) {
                    viewPager.setCurrentItem(initPageValid, false)
                } else {
                    // Before the pager is in a window, the jump waits for attach; it is done
                    // without animation in both branches.
                    viewPager.doOnAttach {
                        viewPager.setCurrentItem(initPageValid, false)
                    }
                }
            }
        }
    }
}
