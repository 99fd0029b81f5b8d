/*
 * Lists the kinds of reward item; valueOf and name use these exact lower-camel names as their
 * string form.
 */
package com.raldeno.contentapi.models.bwcontents

enum class AccessRewardsItemType {
    welcomeGift,
    anniversaryGift,
    earlySaleAccess,
    freeShipping,
    freeShippingPrivateClient,
    exclusiveDiscounts,
    vipSale,
    priorityCustomerCare,
    fashionConcierge,
    personalStyling,
    accessRetainedCongratsMessage,
    accessUpgradeCongratsMessage,
    exclusiveDesigners,
    rewardCard,
    extendedReturns,
    notMapped,
    premiumSelection,
    privateVipSales,
    receiveAffair,
    /**
     * This is separate from exclusiveDiscounts, because valueOf matches names exactly, so the
     * singular and plural strings resolve to different constants.
     */
    exclusiveDiscount,
    onlinePreviewBooking
}
