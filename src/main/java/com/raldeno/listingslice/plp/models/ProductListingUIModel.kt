package com.raldeno.listingslice.plp.models

/** Items shown by the product listing; [isRefresh] tells a fresh first page from a later update. */
sealed class ProductListingUIModel(val items: List<ProductListingItemModel>, private val refresh: Boolean) {

    /** The app bar stays put while there is nothing to scroll. */
    val isAppBarLocked: Boolean get() = items.isEmpty()

    fun isRefresh(): Boolean = refresh

    fun isEmpty(): Boolean = items.isEmpty()

    class Empty(refresh: Boolean) : ProductListingUIModel(emptyList(), refresh)

    class Content(items: List<ProductListingItemModel>, refresh: Boolean) : ProductListingUIModel(items, refresh)

    companion object {
        operator fun invoke(listData: List<ProductListingItemModel>, isRefresh: Boolean = true): ProductListingUIModel =
            if (listData.isEmpty()) Empty(isRefresh) else Content(listData, isRefresh)
    }
}
