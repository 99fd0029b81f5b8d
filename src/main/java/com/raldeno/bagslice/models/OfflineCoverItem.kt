/*
 * Offline cover row whose equality compares only its products' image URLs, position by position.
 */
package com.raldeno.bagslice.models

data class OfflineCoverItem(
    val items: List<ProductItem>
) : BagItemUIModel(ITEM_OFFLINE_COVER_TAG) {

    override fun equals(other: Any?): Boolean {
        // Requires an exact class match, so null or any other class is unequal.
        if (this::class.java != other?.let { it::class.java }) return false

        other as OfflineCoverItem

        if (items.size != other.items.size) return false

        val compareItems = items.zip(other.items)

        compareItems.forEach {
            // Compares images pairwise by position, so the same images in a different order count
            // as different.
            if (it.first.imageUrl != it.second.imageUrl) return false
        }

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }
}
