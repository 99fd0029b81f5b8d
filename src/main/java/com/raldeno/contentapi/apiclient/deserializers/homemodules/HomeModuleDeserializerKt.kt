@file:JvmName("HomeModuleDeserializerKt")

package com.raldeno.contentapi.apiclient.deserializers.homemodules

import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.google.gson.JsonObject

/**
 * Returns null when "list", its "displayOptions" or their "productLimit" is absent. A numeric productLimit is parsed
 * ("12" gives 12), an empty one gives 16, and non-numeric text throws NumberFormatException.
 */
internal fun JsonObject.deserializeProductLimit(): Int? {
    val productLimit = this["list"]?.asJsonObject?.let {
        it["displayOptions"]?.asJsonObject?.let {
            val limitString = it["productLimit"]?.asString ?: return@let null
            if (limitString.isNotEmpty())
                it["productLimit"].asString.toInt()
            else
                // Default limit when an empty value is given
                16

        }
    }
    return productLimit
}

/**
 * Null and UNDEFINED references are never valid. Any other type needs a non-empty id, except the
 * listed recommendation types, which are valid without one.
 */
internal fun ReferenceDTO?.isValid(): Boolean {
    return if (this != null && this.type != ReferenceType.UNDEFINED) {
        (!id.isNullOrEmpty()
                || type == ReferenceType.RECOMMENDED_CATEGORY
                || type == ReferenceType.RECOMMENDED_DESIGNER
                || type == ReferenceType.RECOMMENDED_FOR_YOU
                || type == ReferenceType.IN_YOUR_WISHLIST
                || type == ReferenceType.FAVOURITE_DESIGNER
                || type == ReferenceType.MULTI_EXCLUSIVE_DESIGNERS
                || type == ReferenceType.RECENTLY_VIEWED
                || type == ReferenceType.YOUR_WEEKLY_EDIT)
    } else {
        false
    }
}
