/*
 * Puts a color picker into one list: position 0 is a title and positions 1 to n hold the n colors.
 * When shades are set, position n+1 holds a second title and the shade rows follow it.
 * getItemCount, getItemViewType and onBindViewHolder all rely on this same position layout, and
 * setShades redraws everything after it replaces the shades. Clicks on color or shade rows go to
 * onItemClicked through RefineColorVH.
 */
package com.raldeno.farfetchshop.features.refine.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R

class RefineProductListColorsAdapter(
        private val colorItems: List<FFFilterValue>,
        private val onItemClicked: (FFFilterValue) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val shades = arrayListOf<FFFilterValue>()

    /**
     * For example, 5 colors and 3 shades give 1 + 5 + 4 = 10 rows, while 5 colors and no shades
     * give 6.
     */
    override fun getItemCount(): Int = 1 + colorItems.size + (if (!shades.isEmpty()) shades.size + 1 else 0)

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0, 1 + colorItems.size -> TYPE_TITLE
            else -> TYPE_COLOR
        }
    }

    /**
     * Returns the adapter's own list, so it reflects later setShades calls.
     */
    fun getShades(): List<FFFilterValue> = shades

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            position == 0 -> (holder as RefineColorTitleVH).title.apply { setText(R.string.refine_select_color) }
            position < colorItems.size + 1 -> (holder as RefineColorVH).bind(colorItems[position - 1])
            position == colorItems.size + 1 -> (holder as RefineColorTitleVH).title.apply { setText(R.string.refine_available_shades) }
            // Shade index is position minus n minus 2. With 5 colors, position 7 binds shades[0].
            position > colorItems.size + 1 -> (holder as RefineColorVH).bind(shades[position - colorItems.size - 2])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TITLE) {
            RefineColorTitleVH(inflater.inflate(R.layout.item_refine_color_title, parent, false))
        } else {
            RefineColorVH(inflater.inflate(R.layout.item_refine_color, parent, false), onItemClicked)
        }
    }

    fun setShades(newShades: Collection<FFFilterValue>) {
        shades.clear()
        shades += newShades
        notifyDataSetChanged()
    }

    /**
     * Only the base colors are cleared; shade flags are left as they are.
     */
    fun unselectAll() {
        colorItems.forEach {
            it.isSelected = false
        }

        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_COLOR = 1
    }
}
