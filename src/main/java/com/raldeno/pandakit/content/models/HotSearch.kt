/*
 * Describes hot-search content split into women, men and kids groups, each holding banner entries
 * and cell entries whose own fields may all be null. Moshi generates an adapter for each annotated
 * class, and cellItemsFor picks the cell list of one group by gender.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotSearch(
    val womenItem: Item,
    val menItem: Item,
    val kidsItems: Item
){

    @JsonClass(generateAdapter = true)
    data class Item(
        val bannerItems: List<BannerItem>,
        val cellItems: List<CellItem>
    )

    @JsonClass(generateAdapter = true)
    data class BannerItem(
        val title: String?,
        val subTitle: String?,
        val media: BWMedia?,
        val deepLink: String?
    ): BWCustomizable

    @JsonClass(generateAdapter = true)
    data class CellItem(
        val title: String?,
        val present: Boolean?,
        val media: BWMedia?,
        val deepLink: String?
    ): BWCustomizable

    /**
     * Returns null rather than an empty list for any gender other than WOMAN, MAN and KID.
     */
    fun cellItemsFor(genderType: GenderType): List<CellItem>? {
        return when (genderType) {
            GenderType.WOMAN -> womenItem.cellItems
            GenderType.MAN -> menItem.cellItems
            GenderType.KID -> kidsItems.cellItems
            else -> null
        }
    }

}
