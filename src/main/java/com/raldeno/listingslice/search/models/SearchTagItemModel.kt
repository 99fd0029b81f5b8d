package com.raldeno.listingslice.search.models

import com.raldeno.pandakit.content.models.HotSearch
import com.raldeno.pandakit.content.models.getSource

/**
 * A hot-search tag row built from a content cell; the cell's link identifies it, else its title.
 */
internal data class SearchTagItemModel(
    val cellItem: HotSearch.CellItem,
    val source: SearchNavigationSource = SearchNavigationSource.HOT_SEARCH,
) : SearchTagUIModel() {
    val id: String
        get() = cellItem.deepLink ?: cellItem.title.orEmpty()

    val name: String
        get() = cellItem.title.orEmpty()

    val text: String
        get() = name

    val iconUrl: String?
        get() = cellItem.media?.assets?.getSource()
}
