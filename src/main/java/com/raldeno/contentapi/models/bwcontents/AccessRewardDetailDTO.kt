/*
 * Models one access reward as a sealed family of DTOs that share a type, a name and an active
 * flag, with extra fields only on the rewards that need them. Each subclass passes the shared
 * values up to the base constructor and sets its own type as the default. Because the hierarchy is
 * sealed, a `when` over an AccessRewardDetailDTO can cover every subclass without an else branch.
 */
package com.raldeno.contentapi.models.bwcontents

/**
 * The type is read-only once built, while rewardName and isRewardActive stay mutable. The base has
 * no defaults for those two, but every subclass defaults them to "" and false.
 */
@Suppress("SpellCheckingInspection")
sealed class AccessRewardDetailDTO(
    val type: AccessRewardsItemType = AccessRewardsItemType.notMapped,
    var rewardName: String,
    var isRewardActive: Boolean
) : ComponentDTO() {

    /**
     * Keeps the notMapped type, the same value the base uses by default.
     */
    class DefaultDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.notMapped,
        rewardName: String = "",
        isRewardActive: Boolean = false
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    /**
     * Callers can still pass another type, so the type field need not match the subclass. This
     * applies to every variant here.
     */
    class AnniversaryGiftDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.anniversaryGift,
        rewardName: String = "",
        isRewardActive: Boolean = false
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    /**
     * Months and dates are plain strings that are never parsed here, and all of them default to
     * empty.
     */
    class FreeShippingDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.freeShipping,
        rewardName: String = "",
        isRewardActive: Boolean = false,
        var months: String = "",
        var startDate: String = "",
        var endDate: String = "",
        var isSaleIncluded: Boolean = false,
        var freeShippingOnSaleCountries: String = ""
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    /**
     * Has the same fields and defaults as FreeShippingDTO and differs only in its default type.
     */
    class FreeShippingPrivateClientDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.freeShippingPrivateClient,
        rewardName: String = "",
        isRewardActive: Boolean = false,
        var months: String = "",
        var startDate: String = "",
        var endDate: String = "",
        var isSaleIncluded: Boolean = false,
        var freeShippingOnSaleCountries: String = ""
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    class WelcomeGiftDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.welcomeGift,
        rewardName: String = "",
        isRewardActive: Boolean = false
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    /**
     * Unlike the string fields, the percentage and day count are Floats that default to zero.
     */
    class ExclusiveDiscountsDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.exclusiveDiscounts,
        rewardName: String = "",
        isRewardActive: Boolean = false,
        var promocode:String = "",
        var startDate:String = "",
        var endDate:String = "",
        var discountPercentage:Float = 0.00f,
        var validNumberOfDays: Float = 0.00f
    ): AccessRewardDetailDTO(type, rewardName, isRewardActive)

    /**
     * Hours is nullable and defaults to null, so an unset value differs from the empty string used
     * by the other text fields.
     */
    class EarlySaleAccessDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.earlySaleAccess,
        rewardName: String = "",
        isRewardActive: Boolean = false,
        var hours: String? = null
    ): AccessRewardDetailDTO(type, rewardName, isRewardActive)

    class VipSaleDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.vipSale,
        rewardName: String = "",
        isRewardActive: Boolean = false
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    class ExclusiveDesignersDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.exclusiveDesigners,
        rewardName: String = "",
        isRewardActive: Boolean = false
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    class PersonalStylingDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.personalStyling,
        rewardName: String = "",
        isRewardActive: Boolean = false
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    class FashionConciergeDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.fashionConcierge,
        rewardName: String = "",
        isRewardActive: Boolean = false
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    class PriorityCustomerCareDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.priorityCustomerCare,
        rewardName: String = "",
        isRewardActive: Boolean = false
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)

    /**
     * Shares the nullable hours field with EarlySaleAccessDTO, and it also defaults to null.
     */
    class PremiumSelectionDTO(
        type: AccessRewardsItemType = AccessRewardsItemType.premiumSelection,
        rewardName: String = "",
        isRewardActive: Boolean = false,
        var hours: String? = null
    ) : AccessRewardDetailDTO(type, rewardName, isRewardActive)
}
