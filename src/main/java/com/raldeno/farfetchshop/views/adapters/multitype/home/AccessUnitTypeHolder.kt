/*
 * Home-list delegate that claims FFAccessUnit items, inflates their row layout and binds the
 * unit's text, image and click handler.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.inflate
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder
import com.raldeno.home.domain.models.FFAccessUnit

class AccessUnitTypeHolder(var listener: OnHomeUnitClickListener) : FFMultiTypeHolder<AccessUnitTypeHolder.VH, FFAccessUnit>() {

    override fun isViewType(obj: Any?): Boolean {
        return obj is FFAccessUnit
    }

    override fun onBindViewHolder(item: FFAccessUnit, holder: VH) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        return VH(parent.inflate(R.layout.typeholder_home_access_unit))
    }

    inner class VH(itemView: View) : FFMultiTypeAdapter.VH(itemView) {

        fun bind(item: FFAccessUnit) {
            val textView = itemView.findViewById<TextView>(R.id.typeholderHomeAccessUnitTitle)
            textView.text = item.text

            // A drawable value of -1 marks a unit without an image, and the ImageView is then left
            // as it was.
            if (item.drawable != -1) {
                itemView.findViewById<ImageView>(R.id.typeholderHomeAccessUnitImage).setImageResource(item.drawable)
            }

            // adapterPosition is read at click time, so the listener gets the row's current
            // position rather than the one it had at bind.
            itemView.setOnClickListener { listener.onUnitClick(item, adapterPosition) }
        }

    }
}
