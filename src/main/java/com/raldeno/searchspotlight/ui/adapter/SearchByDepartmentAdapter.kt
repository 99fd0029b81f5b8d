/*
 * Feeds a RecyclerView from a mutable list of SearchItem rows and picks a view holder for each row
 * subclass. getItemViewType maps each model class to a constant, onCreateViewHolder builds the
 * holder for that constant, and onBindViewHolder casts the row back to its class, so all three
 * mappings must stay in step. The other methods change the shared items list and then send the
 * matching change notification.
 */
package com.raldeno.searchspotlight.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.searchspotlight.ui.models.NoRecentSearch
import com.raldeno.searchspotlight.ui.models.SearchHeader
import com.raldeno.searchspotlight.ui.models.SearchItem
import com.raldeno.searchspotlight.ui.models.SearchPopular
import com.raldeno.searchspotlight.ui.models.SearchRecent
import com.raldeno.searchspotlight.ui.models.SearchSuggestion
import com.raldeno.searchspotlight.ui.views.NoRecentSearchViewHolder
import com.raldeno.searchspotlight.ui.views.PopularSearchViewHolder
import com.raldeno.searchspotlight.ui.views.RecentSearchViewHolder
import com.raldeno.searchspotlight.ui.views.SearchHeaderViewHolder
import com.raldeno.ui.Event
import unnamed.SuggestionSearchViewHolder

internal class SearchByDepartmentAdapter(
    val items: MutableList<SearchItem> = mutableListOf(),
    private val callback: (Event) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Any SearchItem subclass outside these five throws, so a new row type needs a constant here
     * and a case in both other methods.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SearchHeader -> VIEW_TYPE_HEADER
            is SearchRecent -> VIEW_TYPE_RECENT
            is SearchPopular -> VIEW_TYPE_POPULAR
            is SearchSuggestion -> VIEW_TYPE_SUGGESTION
            is NoRecentSearch -> VIEW_TYPE_EMPTY_RECENTS
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Each cast works only because the holder was created for this position's view type; a
     * mismatch raises ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchHeaderViewHolder -> holder.bind(items[position] as SearchHeader)
            is RecentSearchViewHolder -> holder.bind(items[position] as SearchRecent)
            is PopularSearchViewHolder -> holder.bind(items[position] as SearchPopular)
            is SuggestionSearchViewHolder -> holder.bind(items[position] as SearchSuggestion)
            is NoRecentSearchViewHolder -> holder.bind(items[position] as NoRecentSearch)
            else -> throw IllegalArgumentException("Unknown model type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> SearchHeaderViewHolder(parent, callback)
            VIEW_TYPE_RECENT -> RecentSearchViewHolder(parent, callback)
            VIEW_TYPE_POPULAR -> PopularSearchViewHolder(parent, callback)
            VIEW_TYPE_SUGGESTION -> SuggestionSearchViewHolder(parent, callback)
            // This is the only holder created without the event callback.
            VIEW_TYPE_EMPTY_RECENTS -> NoRecentSearchViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown view type")
        }

    fun removeElement(position: Int) {
        // The list is changed before the notification so that getItemCount already matches; an
        // out-of-range position throws.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeFirstModuleElements(numberOfElements: Int) {
        // take copies the first rows, and removeAll then drops every element equal to any of them;
        // with 5 rows and 2, rows 0 and 1 go and range 0–1 is announced.
        items.removeAll(items.take(numberOfElements))
        notifyItemRangeRemoved(0, numberOfElements)
    }

    /**
     * Replaces the contents in place, so the public items list stays the same object; notify =
     * false defers the refresh.
     */
    fun setItems(items: List<SearchItem>, notify: Boolean = true) {
        this.items.clear()
        this.items.addAll(items)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_RECENT = 1
        const val VIEW_TYPE_POPULAR = 2
        const val VIEW_TYPE_SUGGESTION = 3
        const val VIEW_TYPE_EMPTY_RECENTS = 4
    }
}
