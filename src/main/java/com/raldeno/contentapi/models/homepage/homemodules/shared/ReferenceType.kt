/*
 * Enum of the target kinds a ReferenceDTO can point to.
 */
package com.raldeno.contentapi.models.homepage.homemodules.shared

/**
 * There are seventeen constants, and their order sets each ordinal.
 */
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
    /**
     * UNDEFINED sits mid-list, so inserting a constant above it shifts its ordinal and those of
     * every constant after it.
     */
    UNDEFINED,
    RECENTLY_VIEWED,
    YOUR_WEEKLY_EDIT,
    PROMOTION,
    RECOMMENDATION
}
