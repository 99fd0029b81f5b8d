package com.raldeno.categoryslice.model

import androidx.annotation.LayoutRes

/** One row of a category page; [viewType] is the layout it is rendered with. */
abstract class CategoryUIModel(@LayoutRes val viewType: Int) {

    /** Span units this row takes in the page grid; a full row unless overridden. */
    open fun getSpanCount(): Int = FULL_SPAN

    companion object {
        const val FULL_SPAN = 6
    }
}
