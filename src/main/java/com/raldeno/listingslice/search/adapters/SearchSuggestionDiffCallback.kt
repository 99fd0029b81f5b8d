/*
 * Tells ListAdapter which suggestion rows match between an old and a new list. Two rows count as
 * the same item, and as unchanged, only when both are SearchSuggestionItemModel with equal text
 * and category.
 */
package com.raldeno.listingslice.search.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.listingslice.search.models.SearchSuggestionItemModel
import com.raldeno.listingslice.search.models.SearchSuggestionUIModel

object SearchSuggestionDiffCallback : DiffUtil.ItemCallback<SearchSuggestionUIModel>() {
    override fun areItemsTheSame(
        oldItem: SearchSuggestionUIModel,
        newItem: SearchSuggestionUIModel
    ): Boolean =
        oldItem is SearchSuggestionItemModel && newItem is SearchSuggestionItemModel &&
                oldItem.text == newItem.text &&
                oldItem.category == newItem.category

    /**
     * This is the same test as areItemsTheSame, so a matched item is never rebound. A title model
     * paired with anything gives false in both methods.
     */
    override fun areContentsTheSame(
        oldItem: SearchSuggestionUIModel,
        newItem: SearchSuggestionUIModel
    ): Boolean =
        oldItem is SearchSuggestionItemModel && newItem is SearchSuggestionItemModel &&
                oldItem.text == newItem.text &&
                oldItem.category == newItem.category
}
