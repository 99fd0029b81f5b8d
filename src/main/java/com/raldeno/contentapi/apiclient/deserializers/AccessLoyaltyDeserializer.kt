/*
 * Turns a Gson tree whose "components" array holds reward units into an AccessLoyaltyItemsListDTO.
 * Each unit's "fields" object supplies the type, texts, tiers, images, placements, position,
 * call-to-action and card rewards, and the unit's "name" picks its category. Units with an unknown
 * type are dropped, Reward Details items borrow a position from a Current Rewards item of the same
 * type, and only Reward Details and Card items are returned, in that order. The private JsonObject
 * helpers walk the nested components/fields/value layout and mostly expect their keys to exist, so
 * an absent key ends deserialization with an exception.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemsListDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsItemType
import com.raldeno.contentapi.models.bwcontents.ActionDTO
import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.raldeno.contentapi.models.bwcontents.CardRewardDTO
import com.raldeno.contentapi.models.bwcontents.LoyaltyItemCategory
import com.raldeno.contentapi.models.bwcontents.LoyaltyItemPlacement
import com.raldeno.contentapi.utils.JsonUtils.asList
import com.raldeno.contentapi.utils.JsonUtils.getAsString
import com.raldeno.contentapi.utils.JsonUtils.searchObject
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AccessLoyaltyDeserializer : JsonDeserializer<AccessLoyaltyItemsListDTO> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AccessLoyaltyItemsListDTO {
        val items = arrayListOf<AccessLoyaltyItemDTO>()

        // json must be non-null and hold a "components" array, otherwise this throws before any
        // item is built.
        val containers = json!!.asJsonObject.get("components").asJsonArray

        for (unit in containers) {
            val unitFields = unit.asJsonObject
                .get("fields").asJsonObject

            val item = AccessLoyaltyItemDTO()

            // A null from getAsString becomes "", which matches no branch below, so the item
            // becomes notMapped and is filtered out later.
            val type = unitFields.getAsString("value", "type") ?: ""
            // Matching ignores case, so "REWARDCARD" and "rewardCard" both give rewardCard.
            item.type = when {
                     type.equals("rewardAnniversaryGift", ignoreCase = true) -> AccessRewardsItemType.anniversaryGift
                     type.equals("rewardEarlySaleAccess", ignoreCase = true) -> AccessRewardsItemType.earlySaleAccess
                     type.equals("rewardExclusiveDiscounts", ignoreCase = true) -> AccessRewardsItemType.exclusiveDiscounts
                     type.equals("rewardFashionConcierge", ignoreCase = true) -> AccessRewardsItemType.fashionConcierge
                     type.equals("rewardFreeShipping", ignoreCase = true) -> AccessRewardsItemType.freeShipping
                     type.equals("rewardFreeShippingPrivateClient", ignoreCase = true) -> AccessRewardsItemType.freeShippingPrivateClient
                     type.equals("rewardPersonalStyling", ignoreCase = true) -> AccessRewardsItemType.personalStyling
                     type.equals("rewardPriorityCustomerCare", ignoreCase = true) -> AccessRewardsItemType.priorityCustomerCare
                     type.equals("rewardExclusiveDesigners", ignoreCase = true) -> AccessRewardsItemType.exclusiveDesigners
                     type.equals("rewardVipSale", ignoreCase = true) -> AccessRewardsItemType.vipSale
                     type.equals("rewardWelcomeGift", ignoreCase = true) -> AccessRewardsItemType.welcomeGift
                     type.equals("rewardCard", ignoreCase = true) -> AccessRewardsItemType.rewardCard
                     type.equals("accessRetainedCongratsMessage", ignoreCase = true) -> AccessRewardsItemType.accessRetainedCongratsMessage
                     type.equals("accessUpgradeCongratsMessage", ignoreCase = true) -> AccessRewardsItemType.accessUpgradeCongratsMessage
                     type.equals("rewardPremiumSelection", ignoreCase = true) -> AccessRewardsItemType.premiumSelection
                     else -> AccessRewardsItemType.notMapped
                }

            item.title = unitFields.getAsString("value", "title") ?: ""
            // Every "@" is replaced by "s", so "%@ off" becomes "%s off", the same form
            // getCardRewards produces. Any other "@" in the text changes too.
            item.descriptionActive =
                unitFields.getAsString("value", "descriptionActive")?.replace("@", "s") ?: ""
            item.descriptionInactive =
                unitFields.getAsString("value", "descriptionInactive")?.replace("@", "s") ?: ""

            // Tier names are the "value" strings of the tier components. Entries without one are
            // skipped, and duplicates collapse in the HashSet, which does not keep order.
            item.tiers = unitFields.get("tiers").asJsonObject.get("components").asJsonArray
                .mapNotNull { it.asJsonObject["value"]?.asString }.toHashSet()

            item.images = unitFields.getAssetsList()

            item.placements = unitFields.getPlacements()

            item.position = unitFields.getPrivateClientPosition()

            // Only the first action component is read. A missing "actions" or "fields", or an
            // empty array, leaves actionItem null, so actions becomes null.
            val actionItem = unitFields.get("actions")
                ?.asJsonObject?.get("components")
                ?.asJsonArray?.takeIf { it.size() > 0 }?.get(0)
                ?.asJsonObject?.get("fields")?.asJsonObject

            item.actions = actionItem?.let {
                val key = it.get("key")?.asJsonObject?.get("value")?.asString
                // An ActionDTO is built only for the key "cta" and only when the title or action
                // text is non-empty. A missing or non-object "title" or "action" makes the cast
                // throw.
                if (key == "cta") {
                    val text = (it.get("title") as JsonObject).get("value")?.asString ?: ""
                    val action = (it.get("action") as JsonObject).get("value")?.asString ?: ""
                    if (text.isNotEmpty() || action.isNotEmpty()) {
                        ActionDTO(text, action)
                    } else null
                } else null
            }

            // Card reward entries are parsed only for rewardCard items; other types keep null.
            item.cardRewardsItems = if (item.type == AccessRewardsItemType.rewardCard) {
                unitFields.getCardRewards()
            } else null

            val containerName = unit.asJsonObject.get("name")?.asString

            // Substrings are checked in order. A null name, or one containing none of them, yields
            // None, and such items never reach the result.
            item.category= when {
                containerName?.contains("Reward Details") == true -> LoyaltyItemCategory.RewardDetails
                containerName?.contains("Dashboard Active Rewards") == true -> LoyaltyItemCategory.ActiveRewards
                containerName?.contains("Access Landing Page Reward Card ") == true -> LoyaltyItemCategory.Card
                containerName?.contains("Dashboard Current Rewards") == true -> LoyaltyItemCategory.CurrentRewards
                else -> LoyaltyItemCategory.None
            }

            items.add(item)
        }

        // Unknown types are removed before the category lists are built, so they never reach the
        // result.
        val filteredItems = items.filter { it.type != AccessRewardsItemType.notMapped }
        val detailsItems = filteredItems.filter { it.category == LoyaltyItemCategory.RewardDetails }
        val currentItems = filteredItems.filter { it.category == LoyaltyItemCategory.CurrentRewards }
        val cardItems = filteredItems.filter { it.category == LoyaltyItemCategory.Card }

        // Each Reward Details item takes the position of the first Current Rewards item of the
        // same type that has a non-null position. For example, current items (freeShipping, 3) and
        // (freeShipping, 5) give a freeShipping details item position 3. With no match, the item
        // keeps the position read from its own extraFields.
        detailsItems.forEach { detailItem ->
            val filtered = currentItems.filter { it.type == detailItem.type && it.position != null }
            if (filtered.isNotEmpty()) {
                detailItem.position =
                    if (filtered.size == 1) filtered[0].position else filtered.first().position
            }
        }

        // Details come before card items. ActiveRewards, CurrentRewards and None items only lend
        // positions or are dropped.
        val resultsList = arrayListOf<AccessLoyaltyItemDTO>()
        resultsList.addAll(detailsItems)
        resultsList.addAll(cardItems)

        return AccessLoyaltyItemsListDTO(resultsList)
    }
}

/**
 * Scans the "extraFields" components for the entry keyed
 * "dashboardCurrentRewardsPositionForPrivateClient" and returns its value as an Int, or null when
 * no entry matches. Every entry needs "fields" and "key" objects, and a non-numeric value makes
 * asInt throw.
 */
private fun JsonObject.getPrivateClientPosition(): Int? {
    val fields = get("extraFields")
        .asJsonObject.get("components")
        .asJsonArray
    fields.forEach {
        val obj = it.asJsonObject.get("fields").asJsonObject
        val key = obj.get("key").asJsonObject.get("value")
        if ("dashboardCurrentRewardsPositionForPrivateClient" == key?.asString) {
            return obj.get("value").asJsonObject.get("value")?.asInt
        }
    }
    return null
}

/**
 * Placement strings map by exact, case-sensitive match. Unknown strings become None rather than
 * being dropped, while components without a "value" are skipped.
 */
private fun JsonObject.getPlacements(): List<LoyaltyItemPlacement> {
    return get("placements").asJsonObject.get("components")
        .asJsonArray.mapNotNull { it.asJsonObject.get("value")?.asString }.map {
            when(it) {
                "dashboardActiveRewards" -> LoyaltyItemPlacement.DashboardActiveRewards
                "dashboardCurrentRewards" -> LoyaltyItemPlacement.DashboardCurrentRewards
                "accessLandingPage" -> LoyaltyItemPlacement.AccessLandingPage
                "dashboardNextTierRewards" -> LoyaltyItemPlacement.DashboardNextTierRewards
                "dashboardAccessUpdates" -> LoyaltyItemPlacement.DashboardAccessUpdates
                else -> LoyaltyItemPlacement.None
            }
        }
}

/**
 * Walks "extraFields" in order, pairing a key that contains "title" with a later key equal to its
 * prefix plus "description". An empty result is returned as null.
 */
private fun JsonObject.getCardRewards(): List<CardRewardDTO>? {
    val fields = get("extraFields")
        .asJsonObject.get("components")
        .asJsonArray
    val cardRewardItems = arrayListOf<CardRewardDTO>()

    // key prefix shared by a reward's title and description entries
    var prefix = ""
    var title = ""
    var description = ""

    fields.forEach {
        val group = it.asJsonObject.get("fields").asJsonObject

        val rawKey = group.get("key").asJsonObject.get("value").asString ?: ""

        // Entries keyed "extendedReturnsTitle" (any case) are skipped entirely.
        if (!rawKey.equals("extendedReturnsTitle", ignoreCase = true)) {
            val item = it.asJsonObject.get("fields").asJsonObject

            item.get("key").asJsonObject.get("value")?.let { keyValue ->
                if (keyValue.asString.contains("title")) {
                    // The key "freeShipping title" gives the prefix "freeShipping", so a later key
                    // "freeShippingDescription" matches below, since case is ignored.
                    prefix = keyValue.asString.replace("title", "").replace(" ", "")
                    title = item.asJsonObject.get("value").asJsonObject.get("value").asString ?: ""
                }
                else if (item.get("key").asJsonObject.get("value").asString.equals("${prefix}description", ignoreCase = true)) {
                        // For example, "Save %@" becomes "Save %s".
                        description = (item.asJsonObject.get("value").asJsonObject.get("value").asString ?: "").replace("%@", "%s")
                }
            }
            // A reward is added once both texts are set, tagged with the key of the entry that
            // completed the pair. Both texts then reset so the next title starts a new pair.
            if (description.isNotEmpty() && title.isNotEmpty()) {
                cardRewardItems.add(CardRewardDTO(rawKey, title, description))
                title = ""
                description = ""
            }
        }
    }

    // With no complete pairs, the method returns null, the same value non-card items get.
    if (cardRewardItems.isNullOrEmpty()) return null

    return cardRewardItems
}

/**
 * Reads the "assets" list found by searchObject under the keys fields, media, fields,
 * androidMedia, fields, image for each object in the "medias" components. Non-object elements are
 * skipped, and a missing "medias" or non-array "components" gives an empty list.
 */
private fun JsonObject.getAssetsList(): List<AssetDTO> {
    val medias = searchObject("medias") ?: return arrayListOf()
    if (medias["components"]?.isJsonArray != true) return arrayListOf()
    val components = medias["components"].asJsonArray
    return arrayListOf<AssetDTO>().apply {
        components.forEach { element ->
            if (element.isJsonObject) {
                val assetObject = element.asJsonObject.searchObject("fields", "media", "fields", "androidMedia", "fields", "image")
                val assets = assetObject.asList<AssetDTO>(object: TypeToken<List<AssetDTO>>() {}.type, "assets")
                addAll(assets)
            }
        }
    }
}
