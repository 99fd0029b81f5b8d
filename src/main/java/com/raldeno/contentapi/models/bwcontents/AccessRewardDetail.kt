/*
 * Models reward entries as one sealed hierarchy: each subclass passes a type, a reward name and an
 * active flag up to AccessRewardDetail, and only a few subclasses add their own fields. Every
 * subclass parameter has a default, so any subclass can be built with no arguments as a blank
 * entry: empty name, inactive, and the type matching that subclass. The base class extends
 * CMSComponent, so every reward is also a content component. Because the class is sealed, a when
 * over AccessRewardDetail can branch by subclass to reach the extra fields.
 */
package com.raldeno.contentapi.models.bwcontents

/**
 * type is a val and cannot change after construction, but rewardName and isRewardActive are vars
 * that callers can update on an existing object.
 */
sealed class AccessRewardDetail(val type: AccessRewardsItemType = AccessRewardsItemType.notMapped,
                                var rewardName: String,
                                var isRewardActive: Boolean): CMSComponent() {

    /**
     * Each subclass only sets a default type, and callers may still pass any
     * AccessRewardsItemType, so the subclass and its type can disagree if a caller overrides it.
     */
    class WelcomeGift(type: AccessRewardsItemType = AccessRewardsItemType.welcomeGift,
                      rewardName: String = "",
                      isRewardActive: Boolean = false): AccessRewardDetail(type,
                                                                           rewardName,
                                                                           isRewardActive)

    class FashionConcierge(type: AccessRewardsItemType = AccessRewardsItemType.fashionConcierge,
                           rewardName: String = "",
                           isRewardActive: Boolean = false):
        AccessRewardDetail(type,
                           rewardName,
                           isRewardActive)

    class PriorityCustomerCare(type: AccessRewardsItemType = AccessRewardsItemType.priorityCustomerCare,
                               rewardName: String = "",
                               isRewardActive: Boolean = false):
        AccessRewardDetail(type,
                           rewardName,
                           isRewardActive)

    class ExtendedReturns(type: AccessRewardsItemType = AccessRewardsItemType.extendedReturns,
                          rewardName: String = "",
                          isRewardActive: Boolean = false):
        AccessRewardDetail(type,
                           rewardName,
                           isRewardActive)

    class VipSale(type: AccessRewardsItemType = AccessRewardsItemType.vipSale,
                  rewardName: String = "",
                  isRewardActive: Boolean = false):
        AccessRewardDetail(type,
                           rewardName,
                           isRewardActive)

    class PersonalStyling(type: AccessRewardsItemType = AccessRewardsItemType.personalStyling,
                          rewardName: String = "",
                          isRewardActive: Boolean = false):
        AccessRewardDetail(type, rewardName, isRewardActive)

    class AnniversaryGift(type: AccessRewardsItemType = AccessRewardsItemType.anniversaryGift,
                          rewardName: String = "",
                          isRewardActive: Boolean = false):
        AccessRewardDetail(type, rewardName, isRewardActive)

    class ExclusiveDesigners(type: AccessRewardsItemType = AccessRewardsItemType.exclusiveDesigners,
                             rewardName: String = "",
                             isRewardActive: Boolean = false):
        AccessRewardDetail(type, rewardName, isRewardActive)

    /**
     * hours is the only nullable extra field and defaults to null rather than an empty string, so
     * readers must handle null here.
     */
    class EarlySaleAccess(type: AccessRewardsItemType = AccessRewardsItemType.earlySaleAccess,
                          rewardName: String = "",
                          isRewardActive: Boolean = false,
                          var hours: String? = null):
        AccessRewardDetail(type, rewardName, isRewardActive)

    /**
     * Months and dates are kept as plain strings and are not parsed or checked here, so an empty
     * string means no value was given.
     */
    class FreeShipping(type: AccessRewardsItemType = AccessRewardsItemType.freeShipping,
                       rewardName: String = "",
                       isRewardActive: Boolean = false,
                       var months: String = "",
                       var startDate: String = "",
                       var endDate: String = "",
                       var isSaleIncluded: Boolean = false,
                       var freeShippingOnSaleCountries: String = ""):
        AccessRewardDetail(type, rewardName, isRewardActive)

    /**
     * Has the same fields as FreeShipping and also defaults type to freeShipping, so a check on
     * type alone does not tell the two apart; match on the subclass when the difference matters.
     */
    class FreeShippingPrivateClient(type: AccessRewardsItemType = AccessRewardsItemType.freeShipping,
                       rewardName: String = "",
                       isRewardActive: Boolean = false,
                       var months: String = "",
                       var startDate: String = "",
                       var endDate: String = "",
                       var isSaleIncluded: Boolean = false,
                       var freeShippingOnSaleCountries: String = ""):
        AccessRewardDetail(type, rewardName, isRewardActive)


    /**
     * discountPercentage and validNumberOfDays default to 0f, so an unfilled entry shows a zero
     * discount and zero days rather than a missing value.
     */
    class ExclusiveDiscounts(type: AccessRewardsItemType = AccessRewardsItemType.exclusiveDiscounts,
                             rewardName: String = "",
                             isRewardActive: Boolean = false,
                             var promocode: String = "",
                             var startDate: String = "",
                             var endDate: String = "",
                             var discountPercentage: Float = 0f,
                             var validNumberOfDays: Float = 0f):
        AccessRewardDetail(type, rewardName, isRewardActive)

    /**
     * Fallback subclass whose default type is notMapped.
     */
    class Default(type: AccessRewardsItemType = AccessRewardsItemType.notMapped,
                  rewardName: String = "",
                  isRewardActive: Boolean = false): AccessRewardDetail(type,
                                                                              rewardName,
                                                                              isRewardActive)
}
