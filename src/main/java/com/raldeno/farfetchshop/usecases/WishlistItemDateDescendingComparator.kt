package com.raldeno.farfetchshop.usecases

import com.raldeno.farfetchshop.features.home.loaders.LabelWishlistItem
import kotlin.comparisons.compareValues

/*
* Compares products by the most recently added to the wishlist
*/
class WishlistItemDateDescendingComparator<T> : Comparator<Any> {
    /**
     * The arguments are swapped so the later dateCreated sorts first. Anything that is not a
     * LabelWishlistItem throws ClassCastException.
     */
    override fun compare(first: Any, second: Any) =
        compareValues(
            (second as LabelWishlistItem).wishlistItem.dateCreated,
            (first as LabelWishlistItem).wishlistItem.dateCreated
        )
}
