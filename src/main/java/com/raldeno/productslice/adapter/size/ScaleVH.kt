/*
 * Holds one row of the scale list, whose binding root takes text directly and is set to the
 * selection's display name.
 */
package com.raldeno.productslice.adapter.size

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.productslice.databinding.ListItemMappingBinding
import com.raldeno.productslice.model.SizeGuideSelection

class ScaleVH(
    val binding: ListItemMappingBinding
): RecyclerView.ViewHolder(binding.root){
    fun bind(content:SizeGuideSelection){
        with(binding.root) {
            text = content.displayName
        }
    }
}
