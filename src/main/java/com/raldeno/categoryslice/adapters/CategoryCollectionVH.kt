/*
 * Puts a three-column BannerTiles grid into the row's root. Each bind submits the widget's items
 * and replaces the tap callback with one built from that widget and the actions.
 */
package com.raldeno.categoryslice.adapters

import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemCategoryCollectionBinding
import com.raldeno.categoryslice.model.CategoryCollectionWidget
import com.raldeno.categoryslice.model.CategoryUIModel

/** A [CategoryCollectionWidget] as a grid of category tiles; a tap is reported for the whole row. */
internal class CategoryCollectionVH(binding: ListItemCategoryCollectionBinding) : CategoryViewHolder(binding.root) {
    private val tiles = BannerTiles(binding.root, SPAN_COUNT)

    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        // A model of any other type returns early and leaves the grid and its callback as they
        // were.
        val widget = uiModel as? CategoryCollectionWidget ?: return
        tiles.submit(widget.items)
        tiles.onTileClick = CategoryCollectionItemClick(widget, actions, uiModel)
    }

    private companion object {
        const val SPAN_COUNT = 3
    }
}
