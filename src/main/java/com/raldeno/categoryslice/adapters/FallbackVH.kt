package com.raldeno.categoryslice.adapters

import android.view.View
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.model.CategoryUIModel

/** Holder of a row type this page does not support: an empty view, so the row renders as nothing. */
internal class FallbackVH(view: View) : CategoryViewHolder(view) {
    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) = Unit
}
