/*
 * Shows refine filter values as DSListCell rows and marks each row's selection, availability and
 * selected child values, using the search queries and category tree held by RefineManager.
 * setFilters refills the shared items list and may put a parent category first. It then stores
 * that parent's value in mainCategoryId, which bind compares against to turn a row into a "view
 * all" row. Rows that are selected, or have selected children, call onDetectFilterApplied while
 * binding. Clicks go to Callback together with whether the row has sub-categories in the tree.
 */
package com.raldeno.farfetchshop.features.refine.components

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.managers.RefineManager
import java.util.Locale

/**
 * The items list is cleared and refilled in place by setFilters, so the list object the caller
 * passed in changes with it.
 */
class RefineProductListAdapter(private val items: MutableList<FFFilterValue>,
                               private val hasCategories: Boolean,
                               private val onDetectFilterApplied: (() -> Unit)? = null,
                               private val callback: Callback) : RecyclerView.Adapter<RefineProductListAdapter.ViewHolder>() {

    /**
     * This is read when the adapter is built, and again when setFilters adds no parent row. -1
     * means no main category, so no row is "view all" until setFilters sets a parent.
     */
    private var mainCategoryId = RefineManager.getMainCategoryBeingShown() ?: -1
    var parentId = -1

    inner class ViewHolder(val cell: DSListCell, private val hasCategories: Boolean = false) : RecyclerView.ViewHolder(cell) {

        /**
         * In category mode an unavailable row's end icon drops to 0.3 alpha; otherwise it stays at
         * 1, so unavailable rows look the same as available ones.
         */
        private val dimAlpha = (if (hasCategories) DISABLED_ICON_ALPHA else DEFAULT_ICON_ALPHA)

        fun bind(filter: FFFilterValue, selectedFilters: List<FFFilterValue>) {
            // Recomputed on every bind. For example, with mainCategoryId 136 the row whose value
            // is 136 shows the formatted "view all" text and skips the count and chevron below.
            filter.isViewAll = (filter.value == this@RefineProductListAdapter.mainCategoryId)

            cell.setCellText(if (filter.isViewAll) {
                getString(com.raldeno.farfetchshop.R.string.shop_categories_view_all).format(filter.name)
            } else {
                filter.name
            })

            // A row counts as selected if its own flag is set or its value appears under the
            // categories key of the current search query.
            cell.isSelected = filter.isSelected || isCategorySelected(filter.value)
            // This can fire once per selected row on every bind, and again below when child values
            // are selected.
            if(cell.isSelected) {
                onDetectFilterApplied?.invoke()
            }

            if (filter.isAvailable) {
                cell.isEnabled = true
                cell.setEndIconAlpha(DEFAULT_ICON_ALPHA)
            } else {
                cell.isEnabled = false
                cell.setEndIconAlpha(dimAlpha)
            }

            // The last row gets the plain background, without the bottom line used between rows.
            cell.setBackgroundResource(if (filter.isLast) {
                R.drawable.ds_bg_secondary_light
            } else {
                R.drawable.ds_bg_secondary_light_bottom_line_margins
            })

            val selectedValues = ArrayList<String>()
            //Add main category to selected values if they exist.
            val childEntry = RefineManager.refineCategoryTree?.fetchFiltersUnder(filter.value) ?: emptyList()
            // The parent's own name is counted only when it is in the query and also has children.
            if (isCategorySelected(filter.value) && childEntry.isNotEmpty()) {
                filter.name?.let { selectedValues.add(it) }
            }
            //Add children selected values.
            for (entry in childEntry) {
                selectedValues.addAll(RefineManager.checkSelectedValues(entry))
            }
            //Add selected values amount.
            if (selectedValues.size > 0 && !filter.isViewAll) {
                val selectedText = "(${selectedValues.size}) ${selectedValues.joinToString()}"
                cell.setAuxiliaryText(selectedText)
                onDetectFilterApplied?.invoke()
            } else {
                cell.hideAuxiliaryText()
            }

            var hasSubCategories = false

            // hasSubCategories stays false outside category mode and on the view-all row, so those
            // clicks report no sub-categories.
            if (hasCategories && !filter.isViewAll) {
                hasSubCategories = (RefineManager.refineCategoryTree?.fetchFiltersUnder(filter.value)?.isNotEmpty()) == true
                if(hasSubCategories) {
                    cell.showChevron()
                } else {
                    cell.hideAuxiliaryText()
                }
            }

            // The listener is replaced on each bind, so a recycled cell reports the filter it
            // currently shows.
            cell.setOnClickListener {
                callback.onFilterClicked(filter, hasSubCategories)
            }

        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DSListCell(parent.context).apply { enableDividers() }, hasCategories)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun isEmpty() : Boolean {
        return items.isEmpty()
    }

    /**
     * The parent row is added only when a parent is given, more than one new filter arrives, and
     * the parent is not among the original query's categories. FFFilterValue equality decides that
     * check. Otherwise mainCategoryId is read again from RefineManager.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFilters(newFilters: List<FFFilterValue>,
                   parentCategory: FFFilterValue? = null,
                   selectedFilters: List<FFFilterValue> = emptyList()) {

        items.clear()

        if(parentCategory != null && newFilters.size > 1) {
            // Locale.ROOT keeps the key's lowercasing independent of the device language.
            val mainCategories = RefineManager.originalSearchQuery?.filters?.get(Facet.Type.CATEGORIES.toString().lowercase(Locale.ROOT)) ?: emptyList()

            if (!mainCategories.contains(parentCategory)) {
                mainCategoryId = parentCategory.value
                items.apply {
                    add(parentCategory)
                    addAll(newFilters)
                }
                notifyDataSetChanged()
                return
            }
        }

        mainCategoryId = RefineManager.getMainCategoryBeingShown() ?: -1
        // Clears view-all flags left over from earlier binds; bind still recomputes them against
        // the new mainCategoryId.
        newFilters.forEach { it.isViewAll = false }

        items.addAll(newFilters)
        notifyDataSetChanged()
    }

    /**
     * Returns false when there is no current query or it has no categories entry.
     */
    private fun isCategorySelected(value: Int): Boolean =
            (RefineManager.currentSearchQuery?.filters?.get(SEARCH_QUERY_CATEGORIES_KEY)
                    ?: emptyList<FFFilterValue>())
                            .any { it.value == value }

    /**
     * By default clears the adapter's own rows; passing shouldNotify false lets the caller clear
     * several lists and refresh once.
     */
    fun unselectAll(filters: MutableList<FFFilterValue> = items, shouldNotify: Boolean = true) {
        filters.forEach {
            it.isSelected = false
        }

        if(shouldNotify)
        {
            notifyDataSetChanged()
        }
    }

    fun interface Callback {

        fun onFilterClicked(
                filter: FFFilterValue,
                hasSubCategories: Boolean
        )
    }

    companion object {

        const val SEARCH_QUERY_CATEGORIES_KEY = "categories"

        const val DISABLED_ICON_ALPHA = 0.3f
        const val DEFAULT_ICON_ALPHA = 1f
    }
}
