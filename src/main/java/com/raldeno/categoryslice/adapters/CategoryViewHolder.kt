package com.raldeno.categoryslice.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.model.CategoryUIModel

/** A category page row; binds its model and reports clicks to [CategoryPageActions]. */
internal abstract class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions)
}
