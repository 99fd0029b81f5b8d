package com.raldeno.accountslice.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.accountslice.models.NonAccessModel

/** Rows are the same item when they are the same model; their contents match when the models are equal. */
object NonAccessDiffCallback : DiffUtil.ItemCallback<NonAccessModel>() {
    override fun areItemsTheSame(oldItem: NonAccessModel, newItem: NonAccessModel): Boolean =
        oldItem === newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: NonAccessModel, newItem: NonAccessModel): Boolean =
        oldItem == newItem
}
