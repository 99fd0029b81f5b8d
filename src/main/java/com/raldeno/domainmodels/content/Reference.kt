package com.raldeno.domainmodels.content

/**
 * What a content module points to, e.g. a brand or a set, with optional listing filters as comma-separated values.
 */
data class Reference(
    val type: ReferenceType,
    val id: String? = null,
    val priceType: String? = null,
    val attributes: String? = null,
    val category: String? = null,
) {
    enum class ReferenceType {
        SET,
        BRAND,
        BOUTIQUE,
        CATEGORIES,
        PRODUCT,
        FAVOURITE_DESIGNER,
        RECOMMENDED_DESIGNER,
        IN_YOUR_WISHLIST,
        RECOMMENDED_FOR_YOU,
        EXCLUSIVE_DESIGNER,
        RECOMMENDED_CATEGORY,
        MULTI_EXCLUSIVE_DESIGNERS,
        UNDEFINED,
        RECENTLY_VIEWED,
        YOUR_WEEKLY_EDIT,
        PROMOTION,
        RECOMMENDATION
    }
}
