/*
 * Loads the new user zone content with one content search and assembles it into a BWNewUserZone.
 * fetchNewUserZone requests both section codes at once, passing the active benefit codes of the
 * signed-in user, then splits the returned page by code. The gift card section yields at most one
 * GiftCard, and the private make extension matches the new user zone's lists by custom type to
 * banners, women's tabs and men's tabs.
 */
package com.raldeno.campaign.newuserzone.repositories

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWCustom
import com.raldeno.appservice.content.BWList
import com.raldeno.appservice.content.BWTypes
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.campaign.newuserzone.repositories.models.BWNewUserZone
import com.raldeno.pandakit.content.models.GiftCard

/**
 * The service defaults to one created from the shared Retrofit client, and a caller can pass in
 * another instance.
 */
internal class BWNewUserZoneRepository(private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java)
) {

    /**
     * A missing section does not stop the build: its part becomes an empty list or a null gift
     * card.
     */
    suspend fun fetchNewUserZone(): BWNewUserZone {

        // A single request fetches both the new user zone and the gift card contents
        val page = contentService.searchContents(
            codes = listOf(NEW_USER_ZONE_CODE, GIFT_CARD_CODE).joinToString(","),
            contentTypeCode = ContentType.VIEWS,
            benefits = accountRepo.user?.benefits?.let { benefits ->
                benefits.filter { benefit -> benefit.isActive == true }
                    .mapNotNull { benefit -> benefit.code }
                    .joinToString(",")
            }
        )

        // Only LIST components are kept, and an absent new user zone section leaves this empty, so
        // all three make calls return empty lists.
        val component =
            page.pageToComponents(NEW_USER_ZONE_CODE)
                ?.filter { component -> component.type == BWTypes.LIST }
                ?.filterIsInstance<BWList>() ?: emptyList()

        // The sequence stops at the first component that converts to a GiftCard, and the result is
        // null when none does.
        val giftCard = page.pageToComponents(GIFT_CARD_CODE)
            ?.asSequence()
            ?.mapNotNull { pageable -> pageable.convert<GiftCard>() }
            ?.firstOrNull()

        val banners: List<BWNewUserZone.Banner> = component.make(NEW_USER_ZONE_BANNER)
        val womenTabs: List<BWNewUserZone.Tab> = component.make(NEW_USER_ZONE_TAB_WOMEN)
        val menTabs: List<BWNewUserZone.Tab> = component.make(NEW_USER_ZONE_TAB_MEN)

        return BWNewUserZone(
            giftCard = giftCard,
            banners = banners,
            tabsWomen = womenTabs,
            tabsMen = menTabs,
        )
    }

    companion object {
        internal const val NEW_USER_ZONE_CODE = "newuserzone"
        const val GIFT_CARD_CODE = "giftcard"

        const val NEW_USER_ZONE_BANNER = "banners"
        const val NEW_USER_ZONE_TAB_WOMEN = "tabsWomen"
        const val NEW_USER_ZONE_TAB_MEN = "tabsMen"
    }
}

/**
 * Picks the first BWList whose components are all custom components of the given custom type
 * and converts its components to the type T, skipping those that cannot be converted.
 *
 * @param customType: The custom type to filter the BWList objects by.
 */
private inline fun <reified T : Any> List<BWList>.make(customType: String): List<T> {
    // Because all is true on an empty collection, a list with no components matches any custom
    // type and yields an empty result, hiding later matching lists.
    return this.asSequence()
        .filter { list ->
            list.components.all { component ->
                component.type == BWTypes.CUSTOM && component is BWCustom && component.customType == customType
            }
        }
        .firstOrNull()?.components?.mapNotNull { component -> component.convert<T>() } ?: emptyList()
}
