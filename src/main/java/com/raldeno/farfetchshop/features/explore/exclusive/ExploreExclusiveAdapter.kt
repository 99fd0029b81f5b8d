/*
 * Shows a list of CellUIModel rows in a RecyclerView, followed by one extra footer row that has no
 * backing item. Designer, category and sets models become clickable DSListCell cells, and any
 * other model becomes a title header. When a cell is clicked, the adapter looks up the item at the
 * holder's current position and passes it to one of the three constructor callbacks, chosen by the
 * model's type. setItems swaps the whole list and redraws every row.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.raldeno.branding.R
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.farfetchshop.extensions.inflate
import com.raldeno.farfetchshop.features.explore.exclusive.components.ExclusiveTitleViewHolder
import com.raldeno.farfetchshop.features.explore.exclusive.components.ExclusiveViewHolder
import com.raldeno.farfetchshop.features.explore.exclusive.components.ExclusiveViewHolderInterface
import com.raldeno.farfetchshop.features.explore.exclusive.components.FooterViewHolder
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.CellUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveCategoryUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveDesignerUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveSetsUIModel

class ExploreExclusiveAdapter(val onClickDesigner: (CellUIModel) -> Unit, val onClickCategory: (CellUIModel) -> Unit, val onClickExclusiveSets: (CellUIModel) -> Unit)
    : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Public because the fragment checks whether it is empty before loading. The footer is never
     * stored here.
     */
    val items: MutableList<CellUIModel> = mutableListOf()

    companion object {
        private const val HEADER = 0
        private const val CELL = 1
        private const val FOOTER = 2
    }

    /**
     * The count is one more than the item count to make room for the footer. With no items the
     * count is 1, and position 0 is the footer.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * The footer check has to come first, because items[itemCount - 1] would be out of range. For
     * example, with 3 items, positions 0 to 2 look up items and position 3 is FOOTER.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) {
        FOOTER // last item should be a footer
    } else {
        when (items[position]) {
            is ExclusiveDesignerUIModel, is ExclusiveCategoryUIModel, is ExclusiveSetsUIModel -> CELL
            else -> HEADER
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast only succeeds if both ExclusiveTitleViewHolder and ExclusiveViewHolder
        // implement ExclusiveViewHolderInterface. Otherwise it throws ClassCastException.
        if (position != itemCount - 1) { // except our footer
            (holder as ExclusiveViewHolderInterface).bind(items[position].title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            HEADER -> {
                ExclusiveTitleViewHolder(parent.inflate(com.raldeno.farfetchshop.R.layout.explore_exclusive_title))
            }

            CELL -> {
                val itemView = DSListCell(parent.context)
                itemView.setDrawableBg(R.drawable.ds_bg_secondary_light_bottom_line_margins)

                val holder = ExclusiveViewHolder(itemView)
                // The listener is attached once, when the holder is created. It reads the position
                // at click time, so a recycled holder still routes to its current item.
                itemView.setOnClickListener {
                    val position = holder.adapterPosition
                    // Clicks are ignored while the holder has no adapter position, for example
                    // during a pending layout or after removal.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    when (val item = items[position]) {
                        is ExclusiveDesignerUIModel -> {
                            onClickDesigner(item)
                        }

                        is ExclusiveCategoryUIModel -> {
                            onClickCategory(item)
                        }

                        is ExclusiveSetsUIModel -> {
                            onClickExclusiveSets(item)
                        }

                        else -> Unit
                    }
                }

                holder
            }

            else -> { // FOOTER
                // The footer is a plain DSListCell with no background drawable and no click
                // listener.
                val itemView = DSListCell(parent.context)
                FooterViewHolder(itemView)
            }
        }
    }

    fun setItems(value: List<CellUIModel>) {
        // Replaces rather than appends, so a second call shows only the new items.
        items.clear()
        items.addAll(value)
        // This redraws every row, including the footer, rather than animating individual changes.
        notifyDataSetChanged()
    }
}
