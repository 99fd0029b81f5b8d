package com.raldeno.contentapi.models.bwcontents

/**
 * Represents Different type of Access Loyalty Rewards Items
 */
data class AccessLoyaltyItem(
    var type: AccessRewardsItemType = AccessRewardsItemType.notMapped,
    var title: String = "",
    var descriptionActive: String = "",
    var descriptionInactive: String = "",
    var actions: Action? = null,
    var tiers: Set<String>? = null,
    var placements: List<LoyaltyItemPlacement>? = null,
    var images: List<Asset>? = null,
    var position: Int? = -1,
    var cardRewardsItems: List<Pair<String, String>>? = null,
    var category: LoyaltyItemCategory = LoyaltyItemCategory.None,
    var isActive: Boolean = false,
    var isComingSoon: Boolean = false
) : CMSComponent()
