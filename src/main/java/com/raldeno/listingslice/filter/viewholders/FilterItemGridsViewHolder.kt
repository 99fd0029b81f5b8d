/*
 * Binds a grid model into a RecyclerView. The list goes to a lazily created adapter, the span
 * count is applied to a GridLayoutManager if one is set, and the item click handler is wired. Each
 * bind records the model's id and facet type so the next bind can tell whether it is showing a
 * different grid.
 */
package com.raldeno.listingslice.filter.viewholders

import androidx.recyclerview.widget.GridLayoutManager
import com.raldeno.appkit.ui.recycleview.itemdecoration.GridPaddingItemDecoration
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.ListItemFilterGridsBinding
import com.raldeno.listingslice.filter.adapters.FilterGridListAdapter
import com.raldeno.listingslice.filter.models.FilterItemGridsModel
import com.raldeno.listingslice.filter.models.FilterItemUIModel

class FilterItemGridsViewHolder(val binding: ListItemFilterGridsBinding) :
    FilterItemViewHolder(binding.root) {

    /**
     * This is null until the first bind, so the first bind never clears the list.
     */
    private var lastTag: Tag? = null

    init {
        // Item animations are turned off for this grid.
        binding.root.itemAnimator = null
    }

    /**
     * The adapter is created and attached to the RecyclerView on first access, during the first
     * bind.
     */
    private val adapterLazy = lazy {
        FilterGridListAdapter().also { binding.root.adapter = it }
    }

    private val adapter by adapterLazy

    /**
     * The same spacing_S pixel size is used for both padding arguments.
     */
    private val itemDecorationLazy = lazy {
        val rvSpacing = binding.root.context.resources.getDimensionPixelSize(R.dimen.spacing_S)
        GridPaddingItemDecoration(rvSpacing, rvSpacing)
    }

    private val itemDecoration by itemDecorationLazy

    override fun bind(uiModel: FilterItemUIModel) {
        if (uiModel !is FilterItemGridsModel) return

        // A different facet or id starts from an empty list
        if (lastTag?.let { it.id != uiModel.id() || it.facetType != uiModel.facetType() } == true)
            // Clearing the list first means the new items are not diffed against a different
            // grid's cells.
            adapter.submitList(null)

        adapter.submitList(uiModel.items()) {
            // Removing the decoration before adding it keeps exactly one copy attached across
            // repeated binds. This runs once the submitted list is committed.
            binding.root.removeItemDecoration(itemDecoration)
            binding.root.addItemDecoration(itemDecoration)
        }

        binding.root.onItemClick(uiModel.itemClick())

        (binding.root.layoutManager as? GridLayoutManager)?.spanCount = uiModel.spanCount()

        // The tag is saved after the other steps so the next bind compares against this model.
        lastTag = Tag(uiModel.id(), uiModel.facetType())
    }

    data class Tag(val id: String?, val facetType: SearchResult.Facet.Type)
}
