/*
 * Lists size-scale countries on FFBaseRecyclerAdapter. Each row inflates the country viewholder
 * layout, gets its item from getItem by position, and passes the click lambda to the holder.
 */
package com.raldeno.farfetchshop.features.refine.components

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raldeno.data.model.ScaleCountry
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

class RefineSizeScaleCountryAdapter(private val onCountrySizeScaleItemClick: (ScaleCountry) -> Unit) :
    FFBaseRecyclerAdapter<RefineSizeScaleCountryVH, ScaleCountry>() {
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RefineSizeScaleCountryVH {
        return RefineSizeScaleCountryVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.viewholder_refine_size_scale_country,
                parent,
                false
            ), onCountrySizeScaleItemClick
        )
    }

    /**
     * The base class may pass a null holder; the safe call then skips binding.
     */
    override fun viewHolderBinding(holder: RefineSizeScaleCountryVH?, position: Int) {
        holder?.bind(getItem(position))
    }

    override fun setItems(items: MutableList<ScaleCountry>) {
        super.setItems(items)
    }
}
