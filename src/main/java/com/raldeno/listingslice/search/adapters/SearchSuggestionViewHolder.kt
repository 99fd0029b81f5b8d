/*
 * Binds suggestion rows by rendering a SuggestionEntry composable into each row's root view. The
 * abstract holder accepts any SearchSuggestionUIModel so the adapter can call bind without
 * checking types, and ItemViewHolder acts only on item models.
 */
package com.raldeno.listingslice.search.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.listingslice.databinding.ListItemSearchSuggestionBinding
import com.raldeno.listingslice.search.models.SearchSuggestionItemModel
import com.raldeno.listingslice.search.models.SearchSuggestionUIModel
import com.raldeno.listingslice.search.views.SuggestionEntry

abstract class SearchSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(searchSuggestionUIModel: SearchSuggestionUIModel)

    class ItemViewHolder(
        val binding: ListItemSearchSuggestionBinding
    ) : SearchSuggestionViewHolder(binding.root) {
        override fun bind(searchSuggestionUIModel: SearchSuggestionUIModel) {
            // Other model types leave the row's current content untouched.
            if (searchSuggestionUIModel is SearchSuggestionItemModel) {
                binding.root.setContent {
                    SuggestionEntry(searchSuggestionUIModel)
                }
            }
        }
    }
}
