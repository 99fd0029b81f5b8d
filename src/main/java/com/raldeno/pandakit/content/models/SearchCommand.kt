/*
 * Holds search command items for women and for men, and picks one of the two lists by gender. Both
 * classes are marked with @JsonClass for Moshi adapters.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SearchCommand(
    val womenItems: List<Item>,
    val menItems: List<Item>,
) {

    /**
     * Returns null, not an empty list, for any GenderType other than WOMAN or MAN.
     */
    public fun getItemsByGender(genderType: GenderType): List<Item>? =
        when (genderType) {
            GenderType.WOMAN -> womenItems
            GenderType.MAN -> menItems
            else -> null
        }

    @JsonClass(generateAdapter = true)
    public data class Item(
        val keyword: String?,
        val deepLink: String?,
        override val displayOptions: Map<String, Any?>?,
    ) : BWCustomizable
}
