/*
 * RecyclerView view holder that looks up the row's title TextView once so an adapter can set its
 * text.
 */
package com.raldeno.farfetchshop.features.refine.components

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.farfetchshop.R

class RefineColorTitleVH(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
}
