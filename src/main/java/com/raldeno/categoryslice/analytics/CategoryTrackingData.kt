/*
 * Groups the payload classes the category page sends to analytics. Each class has a generated
 * Moshi adapter, so it can become JSON or a map, as CategoryAspect does with Localytics.
 */
package com.raldeno.categoryslice.analytics

import com.squareup.moshi.JsonClass

/** Event payloads tracked on the category page. */
class CategoryTrackingData {
    @JsonClass(generateAdapter = true)
    data class AddToWishList(val itemId: String, val retailPrice: String, val source: String, val merchantId: String)

    @JsonClass(generateAdapter = true)
    data class ItemRemove(val productId: String, val retailPrice: String, val source: String, val merchantId: String)

    @JsonClass(generateAdapter = true)
    data class Favorites(val brandId: String, val source: String)

    @JsonClass(generateAdapter = true)
    data class FilterFavoriteDesigner(val didPressRefine: String)

    @JsonClass(generateAdapter = true)
    data class SwitchGender(val gender: String, val source: String = "category")

    /**
     * Every field is optional and defaults to null, so a caller sets only what a click has. By
     * default Moshi leaves null fields out of what it writes.
     */
    @JsonClass(generateAdapter = true)
    data class Localytics(
        val type: String? = null,
        val entryType: String? = null,
        val moduleTypeClicked: String? = null,
        val moduleTitleClicked: String? = null,
        val moduleClickedPosition: Int? = null,
        val gender: String? = null,
        val brandId: String? = null,
        val didPressRefine: Boolean? = null
    )
}
