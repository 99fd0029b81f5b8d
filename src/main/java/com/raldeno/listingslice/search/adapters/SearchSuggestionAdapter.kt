/*
 * Supplies a RecyclerView list of search suggestions through a ListAdapter, so each submitted list
 * is diffed with SearchSuggestionDiffCallback off the main thread and only changed rows are
 * rebound. getItemViewType maps each model to a layout id, onCreateViewHolder inflates that layout
 * into an ItemViewHolder, and onBindViewHolder hands the model to the holder's bind.
 */
package com.raldeno.listingslice.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.ListItemSearchSuggestionBinding
import com.raldeno.listingslice.search.models.SearchSuggestionItemModel
import com.raldeno.listingslice.search.models.SearchSuggestionTitleModel
import com.raldeno.listingslice.search.models.SearchSuggestionUIModel

class SearchSuggestionAdapter : ListAdapter<SearchSuggestionUIModel,
        SearchSuggestionViewHolder>(SearchSuggestionDiffCallback) {

    /**
     * The layout resource id also serves as the view type. A SearchSuggestionTitleModel in the
     * submitted list throws IllegalStateException here, so lists may hold only item models.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is SearchSuggestionItemModel -> R.layout.list_item_search_suggestion
            is SearchSuggestionTitleModel -> error("Suggestion titles have no row layout")
        }

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchSuggestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the suggestion layout throws.
        return when (viewType) {
            R.layout.list_item_search_suggestion -> {
                val binding = ListItemSearchSuggestionBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                SearchSuggestionViewHolder.ItemViewHolder(binding)
            }
            else -> throw IllegalStateException("Invalid viewType($viewType)")
        }
    }
}
