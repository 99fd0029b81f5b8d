package com.raldeno.categoryslice.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.categoryslice.model.CategoryUIModel

/** Rows are the same when they render with the same layout and hold equal data. */
object ContentDiffCallback : DiffUtil.ItemCallback<CategoryUIModel>() {
    override fun areItemsTheSame(oldItem: CategoryUIModel, newItem: CategoryUIModel): Boolean =
        oldItem.viewType == newItem.viewType && oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: CategoryUIModel, newItem: CategoryUIModel): Boolean =
        oldItem == newItem
}
