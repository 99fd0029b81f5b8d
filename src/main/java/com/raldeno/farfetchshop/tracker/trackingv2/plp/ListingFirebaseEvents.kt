/*
 * Sends a view_item_list event through the Firebase base dispatcher with the four ids of a product
 * listing page.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.plp

import com.raldeno.farfetchshop.tracker.trackingv2.BaseFirebaseEvents

object ListingFirebaseEvents : BaseFirebaseEvents() {
    @JvmStatic
    fun dispatchPlpVisited(
        setId: Int?,
        categoryId: Int?,
        designerId: Int?,
        boutiqueId: Int?
    ) {
        // All four keys are set on every call, even when an id is null.
        val eventValues = mutableMapOf<String, Any?>()
        eventValues["set_id"] = setId
        eventValues["category_id"] = categoryId
        eventValues["designer_id"] = designerId
        eventValues["boutique_id"] = boutiqueId

        dispatch("view_item_list", eventValues)
    }
}
