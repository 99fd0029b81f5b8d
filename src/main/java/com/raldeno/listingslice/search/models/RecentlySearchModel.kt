package com.raldeno.listingslice.search.models

/** A search the user ran; [navigation] is the deep link it opened, if any. */
data class RecentlySearchModel(val text: String, val navigation: String? = null) {
    internal constructor(item: SearchSuggestionItemModel) : this(item.text)
    internal constructor(item: SearchTagItemModel) : this(item.text, item.cellItem.deepLink)
}
