package com.raldeno.productslice.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.productslice.model.PDPUiModel

/**
 * Items with the same key are the same row; a row is redrawn when its model changed.
 */
object PDPDiffCallback : DiffUtil.ItemCallback<PDPUiModel>() {
    override fun areItemsTheSame(oldItem: PDPUiModel, newItem: PDPUiModel) = oldItem.key == newItem.key

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: PDPUiModel, newItem: PDPUiModel) = oldItem == newItem
}
