/*
 * Recycler view holder base that lets an adapter bind any row from a title string alone.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

import androidx.recyclerview.widget.RecyclerView
import android.view.View

abstract class ExclusiveViewHolderInterface(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(title: String)
}
