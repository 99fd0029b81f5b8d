/*
 * Supplies the search tag list: a header row with a section title and an optional clear button,
 * and tag rows with a name and an optional icon. getItemViewType maps each model to its layout id.
 * onCreateViewHolder inflates that layout and does setup that never depends on the data, and the
 * holders' bind fills in model values. Submitted lists are diffed through SearchTagDiffCallback.
 */
package com.raldeno.listingslice.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.listingslice.R
import com.raldeno.listingslice.automation.SearchContentDescription
import com.raldeno.listingslice.databinding.ListHeaderSearchTagBinding
import com.raldeno.listingslice.databinding.ListItemSearchTagBinding
import com.raldeno.listingslice.search.models.SearchTagHeaderModel
import com.raldeno.listingslice.search.models.SearchTagItemModel
import com.raldeno.listingslice.search.models.SearchTagUIModel
import com.raldeno.listingslice.search.views.SearchPageClearButton

/**
 * The listener passed here is attached to the clear button of every header this adapter creates.
 */
class SearchTagAdapter(val clearEventListener: SearchPageClearButton.SearchPageClearEvent) :
    ListAdapter<SearchTagUIModel, SearchTagViewHolder>(SearchTagDiffCallback) {

    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is SearchTagHeaderModel -> R.layout.list_header_search_tag
            is SearchTagItemModel -> R.layout.list_item_search_tag
        }

    override fun onBindViewHolder(holder: SearchTagViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchTagViewHolder =
        if (viewType == R.layout.list_header_search_tag) {
            val binding = ListHeaderSearchTagBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The listener is wired once at inflation rather than in bind, so a recycled header
            // keeps the same listener.
            binding.apply {
                btnClear.eventListener = this@SearchTagAdapter.clearEventListener
            }
            SearchTagViewHolder.Header(binding)
        } else if (viewType == R.layout.list_item_search_tag) {
            val binding = ListItemSearchTagBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The content description is set once at creation because it does not depend on which
            // tag the row shows.
            binding.tvSearchTag.setContentDesc(
                SearchContentDescription.TV_SEARCH_TAG_NAME.value
            )
            SearchTagViewHolder.Item(binding)
        } else {
            throw IllegalStateException("Invalid viewType($viewType)")
        }
}
