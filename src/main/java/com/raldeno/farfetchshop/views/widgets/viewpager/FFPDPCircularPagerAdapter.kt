/*
 * Adds one extra page at each end of a list of items so that paging can wrap around.
 */
package com.raldeno.farfetchshop.views.widgets.viewpager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class FFPDPCircularPagerAdapter<T, VH : RecyclerView.ViewHolder>(
    private val items: List<T>
) : RecyclerView.Adapter<VH>() {

    fun getItem(position: Int): T = items[position]

    fun getItemsCount(): Int = items.size

    /**
     * With more than one item there are two extra positions: a copy of the last item before the
     * first, and a copy of the first item after the last.
     */
    override fun getItemCount(): Int = if (items.size > 1) items.size + 2 else items.size

    abstract fun bind(holder: VH, position: Int)

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        // With 3 items there are 5 positions, showing items 2, 0, 1, 2, 0. A single item gives one
        // position, showing item 0.
        when (position) {
            0, items.size -> {
                bind(holder, items.size - 1)
            }
            1, items.size + 1 -> {
                bind(holder, 0)
            }
            else -> {
                bind(holder, position - 1)
            }
        }
    }

}
