/*
 * Decides whether a freshly fetched bag matches the cached one, so the repository can skip
 * re-publishing an identical bag.
 */
package com.raldeno.data.repositories.bag

import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.variants.VariantAttribute.VariantAttributeType

fun Bag.isSameAs(otherBag: Bag): Boolean {
    // A bag compared against one with an empty id never counts as the same, so it is always
    // published.
    if (otherBag.id.isEmpty()) {
        return false
    }
    if (items.size != otherBag.items.size) {
        return false
    }

    var sameItems = true
    // Items are compared by position, so the same items in a different order count as different;
    // only id, quantity, availability and the size attribute are checked.
    for (i in items.indices) {
        val item = items[i]
        val otherItem = otherBag.items.getOrNull(i) ?: return false
        sameItems = sameItems &&
                item.id == otherItem.id &&
                item.quantity == otherItem.quantity &&
                item.isAvailable() == otherItem.isAvailable() &&
                item.getAttribute(VariantAttributeType.SIZE) == otherItem.getAttribute(VariantAttributeType.SIZE)
    }

    // Both the unavailable-items flag and the promotion evaluation id must also match.
    val hadUnavailableItemsMatch = hadUnavailableItems == otherBag.hadUnavailableItems
    val promotionsMatch = promotionEvaluationId == otherBag.promotionEvaluationId

    return sameItems && hadUnavailableItemsMatch && promotionsMatch
}
