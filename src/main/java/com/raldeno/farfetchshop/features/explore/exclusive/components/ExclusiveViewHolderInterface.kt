/*
 * Shared base that lets an adapter bind any exclusive row holder with just a title.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.components

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class ExclusiveViewHolderInterface(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun bind(title: String)
}
