/*
 * Sends the Firebase view_item_list event for a product listing, carrying its set, category,
 * designer and boutique ids.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.plp

import com.raldeno.farfetchshop.tracker.omnitracking.BaseFirebaseEvents
import kotlin.jvm.JvmStatic

object ListingFirebaseEvents : BaseFirebaseEvents() {

    @JvmStatic
    fun dispatchPlpVisited(
        setId: Int?,
        categoryId: Int?,
        designerId: Int?,
        boutiqueId: Int?
    ) {
        // All four keys are always put, even when an id is null, which is why the map's values are
        // typed Any?.
        mutableMapOf<String, Any?>()
            .apply {
                put("set_id", setId)
                put("category_id", categoryId)
                put("designer_id", designerId)
                put("boutique_id", boutiqueId)
            }
            .run {
                dispatch("view_item_list", this)
            }
    }
}
