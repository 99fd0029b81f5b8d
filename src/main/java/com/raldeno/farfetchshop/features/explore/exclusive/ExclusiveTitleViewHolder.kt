/*
 * Row holder that writes the bound title into its exclusiveTitle text view, finding that view
 * again on every bind call.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

import android.view.View
import android.widget.TextView

import com.raldeno.farfetchshop.R

class ExclusiveTitleViewHolder(itemView: View) : ExclusiveViewHolderInterface(itemView) {
    override fun bind(title: String) {
        itemView.findViewById<TextView>(R.id.exclusiveTitle).text = title
    }
}
