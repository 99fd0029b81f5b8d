/*
 * Shows a title string in a recycler row's exclusiveTitle text view.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.components

import android.view.View
import android.widget.TextView

import com.raldeno.farfetchshop.R

class ExclusiveTitleViewHolder(itemView: View) : ExclusiveViewHolderInterface(itemView) {
    override fun bind(title: String) {
        // If the row layout has no view with that id, bind leaves the row unchanged.
        itemView.findViewById<TextView>(R.id.exclusiveTitle)?.let {
            it.text = title
        }
    }
}
