/*
 * Shows SizeGuideSelection entries in a RecyclerView, diffing each submitted list with ScaleDiff
 * and binding rows through ScaleVH.
 */
package com.raldeno.productslice.adapter.size

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.productslice.databinding.ListItemMappingBinding
import com.raldeno.productslice.model.SizeGuideSelection

class ScaleAdapter :
    ListAdapter<SizeGuideSelection, ScaleVH>(ScaleDiff) {
    override fun onBindViewHolder(holder: ScaleVH, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScaleVH {
        // Passing parent with attachToRoot false applies the parent's layout params without
        // attaching, since RecyclerView adds rows itself.
        val binding = ListItemMappingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScaleVH(binding)
    }
}
