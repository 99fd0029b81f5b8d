/*
 * Holds the new-user zone content: an optional gift card, a list of banners, and separate tab
 * lists for women and men, each typed as BWCustomizable.
 */
package com.raldeno.campaign.newuserzone.repositories.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.pandakit.content.models.GiftCard
import com.raldeno.pandakit.content.models.Media
import com.squareup.moshi.JsonClass

data class BWNewUserZone(

    val giftCard: GiftCard?,
    val banners: List<Banner>,
    val tabsWomen: List<Tab>,
    val tabsMen: List<Tab>

) : BWCustomizable {

    /**
     * Every Banner field is nullable, so its generated adapter can build a Banner even when the
     * payload omits any key.
     */
    @JsonClass(generateAdapter = true)
    data class Banner(
        val title: String?,
        val media: Media?,
        val deepLink: String?,
    ) : BWCustomizable

    @JsonClass(generateAdapter = true)
    data class Tab(
        val key: String?,
        val deepLink: String?
    ) : BWCustomizable
}
