/*
 * Adapts a list whose entries are whole category lists, each drawn by CategoryItemVH in a new
 * ComposeView. CategoryItemDiff finds the changes between submitted lists, and item clicks go to
 * the callback given at construction.
 */
package com.raldeno.discoveryslice.home.adapter

import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.raldeno.discoveryslice.common.data.CategoryItem

class CategoryOmnibusAdapter(
    private val onClickCategoryItem: (CategoryItem, Int) -> Unit
) : ListAdapter<List<CategoryItem>, CategoryItemVH>(CategoryItemDiff) {

    /**
     * The adapter creates one scroll state and hands it to every bound holder, so the chip row
     * keeps its scroll position across rebinds.
     */
    private val listState: LazyListState = LazyListState()

    override fun onBindViewHolder(holder: CategoryItemVH, position: Int) {
        holder.bind(getItem(position), listState, onClickCategoryItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemVH {
        val composeView = ComposeView(parent.context)
        return CategoryItemVH(composeView)
    }

    override fun onViewAttachedToWindow(holder: CategoryItemVH) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                ).isFullSpan = true
    }
}
