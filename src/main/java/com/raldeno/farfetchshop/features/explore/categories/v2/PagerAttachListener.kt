package com.raldeno.farfetchshop.features.explore.categories.v2

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves the pager to the given item, without smooth scrolling, once the view is attached to a window.
 */
class PagerAttachListener(
    private val view: View,
    private val pager: ViewPager2,
    private val position: Int,
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
    }

    override fun onViewAttachedToWindow(v: View) {
        // Removing itself first means the jump happens only on the first attach.
        view.removeOnAttachStateChangeListener(this)
        pager.setCurrentItem(position, false)
    }
}
