/*
 * Holds one access-loyalty reward entry as a mutable ComponentDTO, with defaults so every property
 * can be left unset.
 */
package com.raldeno.contentapi.models.bwcontents

data class AccessLoyaltyItemDTO(
    var type: AccessRewardsItemType = AccessRewardsItemType.notMapped,
    var title: String = "",
    var descriptionActive: String = "",
    var descriptionInactive: String = "",
    var actions: ActionDTO? = null,
    var tiers: Set<String>? = null,
    var placements: List<LoyaltyItemPlacement>? = null,
    var images: List<AssetDTO>? = null,
    var position: Int? = -1,
    var cardRewardsItems: List<CardRewardDTO>? = null,
    var category: LoyaltyItemCategory = LoyaltyItemCategory.None,
    var isActive: Boolean = false,
    var isComingSoon: Boolean = false
) : ComponentDTO()
