/*
 * Binds a guide model to the view pager. It submits the items to the pager's adapter and shows the
 * indicator only when there is more than one item. When the actions object is a
 * NonAccessViewModel, its currentGuideIndex picks the page to restore. A pager that is not
 * attached yet gets the jump deferred until it is.
 */
package com.raldeno.accountslice.adapters

import android.view.View
import androidx.core.view.isVisible
import com.raldeno.accountslice.models.NonAccessGuideModel
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.viewmodels.NonAccessViewModel

class NonAccessGuideVH(private val viewPager: NonAccessGuideViewPager) : NonAccessViewHolder(viewPager) {

    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions, position: Int) {
        val guideModel = uiModel as? NonAccessGuideModel
        val items = guideModel?.list ?: return
        viewPager.indicator?.isVisible = items.size > 1
        viewPager.guideAdapter.submitList(items)
        val viewModel = actions as? NonAccessViewModel
        var index = viewModel?.currentGuideIndex ?: 0
        // A stale index past the end falls back to the first page, for example index 3 with two
        // items becomes 0.
        if (index >= items.size) {
            index = 0
        }
        viewPager.indicator?.onChanged(items.size, index)
        // For index 0 no page jump is made.
        if (index != 0) {
            if (!viewPager.isAttachedToWindow) {
                // The listener removes itself on attach, so the jump runs once even if the view is
                // attached again later.
                viewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

                    override fun onViewAttachedToWindow(view: View) {
                        viewPager.removeOnAttachStateChangeListener(this)
                        viewPager.setCurrentItem(index, false)
                    }

                    override fun onViewDetachedFromWindow(view: View) {
                    }
                })
            } else {
                viewPager.setCurrentItem(index, false)
            }
        }
    }
}
