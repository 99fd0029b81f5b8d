/*
 * Lists size or category filter values as DSListCell rows. The list is changed in place through
 * setFilters, unselectAll and updateSelectedFilters, and each of them redraws every row.
 * setFilters must run before the first bind, because selectedFilters is lateinit and
 * onBindViewHolder reads it. Each row shows its name, prefixed with prefixName when the values
 * span more than one parentId. It also shows its selection, its availability and a summary of the
 * selected filters whose groupsOn equals its value. A tap goes to callback.onFilterClicked.
 */
package com.raldeno.farfetchshop.features.refine.components

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString

/**
 * Sizes and multi-categories filter adapter
 */
class RefineMultiCategorySizeAdapter(
    private val items: MutableList<FFFilterValue>,
    private val callback: Callback
) : RecyclerView.Adapter<RefineMultiCategorySizeAdapter.ViewHolder>() {
    /**
     * Set in setFilters: values with parentIds 1 and 2 give true, and values that all have
     * parentId 1 give false.
     */
    private var multipleParents: Boolean = false

    lateinit var selectedFilters: List<FFFilterValue>

    companion object {
        const val DISABLED_ICON_ALPHA = 0.3f
    }

    interface Callback {
        fun onFilterClicked(filter: FFFilterValue)
        fun isCategorySelected(categoryId: Int): Boolean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val cell = DSListCell(parent.context).apply {
            this.enableDividers()
        }

        return ViewHolder(cell)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], selectedFilters)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFilters(
        newFilters: List<FFFilterValue>,
        selectedFilters: List<FFFilterValue> = emptyList()
    ) {
        // items is the list passed to the constructor, so clearing and refilling it changes that
        // same list object.
        items.clear()
        this.selectedFilters = selectedFilters
        newFilters.forEach {
            // isViewAll is cleared on each incoming value, so no row in the new set shows the
            // view-all label or skips the summary.
            it.isViewAll = false
        }
        items.addAll(newFilters)
        multipleParents = newFilters.distinctBy { it.parentId }.size > 1
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun unselectAll(
        filters: MutableList<FFFilterValue> = items,
        shouldNotify: Boolean = true
    ) {
        // Defaults to items; a caller may pass another list and set shouldNotify to false to put
        // off the redraw, but selectedFilters is cleared either way.
        filters.forEach { it.isSelected = false }
        selectedFilters = listOf()
        if (shouldNotify) {
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedFilters(newFilters: List<FFFilterValue>) {
        selectedFilters = newFilters
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    inner class ViewHolder(private val cell: DSListCell) : RecyclerView.ViewHolder(cell) {
        private val disabledAlpha = DISABLED_ICON_ALPHA

        fun bind(
            filter: FFFilterValue,
            selectedFilters: List<FFFilterValue>
        ) = with(cell) {
            val itemName = when {
                filter.isViewAll -> {
                    getString(R.string.shop_categories_view_all).format(filter.name)
                }
                else -> filter.name
            }

            if (multipleParents) {
                setCellText("${filter.prefixName}: $itemName")
            } else {
                setCellText(itemName)
            }

            // A row shows as selected when its own flag is set or when the callback reports its
            // value as a selected category id.
            setSelected(filter.isSelected || callback.isCategorySelected(filter.value))

            if (filter.isAvailable) {
                isEnabled = true
                setEndIconAlpha(1f)
            } else {
                isEnabled = false
                setEndIconAlpha(disabledAlpha)
            }

            setBackgroundResource(
                if (filter.isLast) {
                    com.raldeno.branding.R.drawable.ds_bg_secondary_light
                } else {
                    com.raldeno.branding.R.drawable.ds_bg_secondary_light_bottom_line_margins
                }
            )

            val selectedChildren = mutableListOf<String>()

            // Selected filters whose groupsOn equals this row's value count as its children;
            // children named S and M give the text "(2) S, M".
            selectedFilters.filter {
                filter.value == it.groupsOn
            }.forEach { child ->
                child.name?.let {
                    selectedChildren.add(it)
                }
            }

            // View-all rows never show this summary, even when they have selected children.
            if (selectedChildren.size > 0 && !filter.isViewAll) {
                setAuxiliaryText("(${selectedChildren.size}) ${selectedChildren.joinToString()}")
            } else {
                hideAuxiliaryText()
            }

            showChevron()

            setOnClickListener {
                callback.onFilterClicked(filter)
            }
        }
    }
}
