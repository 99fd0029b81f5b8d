package com.raldeno.listingslice.filter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.listingslice.filter.models.FoldableUiModel
import com.raldeno.listingslice.filter.models.FilterItemUIModel

abstract class FilterItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(uiModel: FilterItemUIModel)
}

/** Taps on this view fold or unfold the section of [model]. */
fun View.setOnClickListenerForFoldable(model: FoldableUiModel) {
    setOnClickListener { model.toggle() }
}
