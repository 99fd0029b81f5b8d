package com.raldeno.farfetchshop.features.explore.designers.v2

import androidx.core.view.isVisible
import com.raldeno.farfetchshop.views.ff.FFbNoResultsTextLayout
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller

/** Shows the fast scroller only while there are items to scroll through. */
internal fun FastScroller.fastScrollerDisplay(items: List<*>) {
    isVisible = items.isNotEmpty()
}

/** The layout holds its text view itself, so it is its own binding. */
internal fun FFbNoResultsTextLayout.getBinding(): FFbNoResultsTextLayout = this
