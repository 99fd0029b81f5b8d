/*
 * Maps a raw type string to a ReferenceType by exact match after lowercasing, falling back to
 * UNDEFINED for anything unrecognised, including an empty string.
 */
@file:JvmName("ReferenceKt")

package com.raldeno.contentapi.models.homepage.homemodules.shared

fun String.mapToValue(): ReferenceType {
    // Only case is normalised, not separators, so "InYourWishlist" matches IN_YOUR_WISHLIST while
    // "in_your_wishlist" falls through to UNDEFINED.
    return when (this.lowercase()) {
        "boutique" -> ReferenceType.BOUTIQUE
        "recommendeddesigner" -> ReferenceType.RECOMMENDED_DESIGNER
        "inyourwishlist" -> ReferenceType.IN_YOUR_WISHLIST
        "favouritedesigner" -> ReferenceType.FAVOURITE_DESIGNER
        "product" -> ReferenceType.PRODUCT
        "set" -> ReferenceType.SET
        "category" -> ReferenceType.CATEGORIES
        "brand" -> ReferenceType.BRAND
        "multiexclusivedesigners" -> ReferenceType.MULTI_EXCLUSIVE_DESIGNERS
        "recommendedforyou" -> ReferenceType.RECOMMENDED_FOR_YOU
        "recommendedcategory" -> ReferenceType.RECOMMENDED_CATEGORY
        "exclusivedesigner" -> ReferenceType.EXCLUSIVE_DESIGNER
        else -> ReferenceType.UNDEFINED
    }
}
