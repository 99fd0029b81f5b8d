/*
 * Maps a reference-type name from content JSON to the ReferenceType enum. The match ignores case,
 * and any name that is not listed gives UNDEFINED instead of throwing.
 */
package com.raldeno.contentapi.apiclient.deserializers

import android.annotation.SuppressLint
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType

@SuppressLint("DefaultLocale")
fun String.mapToValue(): ReferenceType {
    // Kotlin's lowercase() is locale-independent, so both "RecentlyViewed" and "RECENTLYVIEWED"
    // become "recentlyviewed" and map to RECENTLY_VIEWED. The singular "category" maps to
    // CATEGORIES.
    return when (this.lowercase()) {
        "boutique" -> ReferenceType.BOUTIQUE
        "recommendeddesigner" -> ReferenceType.RECOMMENDED_DESIGNER
        "recommendation" -> ReferenceType.RECOMMENDATION
        "inyourwishlist" -> ReferenceType.IN_YOUR_WISHLIST
        "promotion" -> ReferenceType.PROMOTION
        "yourweeklyedit" -> ReferenceType.YOUR_WEEKLY_EDIT
        "favouritedesigner" -> ReferenceType.FAVOURITE_DESIGNER
        "product" -> ReferenceType.PRODUCT
        "set" -> ReferenceType.SET
        "category" -> ReferenceType.CATEGORIES
        "brand" -> ReferenceType.BRAND
        "multiexclusivedesigners" -> ReferenceType.MULTI_EXCLUSIVE_DESIGNERS
        "recentlyviewed" -> ReferenceType.RECENTLY_VIEWED
        "recommendedforyou" -> ReferenceType.RECOMMENDED_FOR_YOU
        "recommendedcategory" -> ReferenceType.RECOMMENDED_CATEGORY
        "exclusivedesigner" -> ReferenceType.EXCLUSIVE_DESIGNER
        else -> ReferenceType.UNDEFINED
    }
}
