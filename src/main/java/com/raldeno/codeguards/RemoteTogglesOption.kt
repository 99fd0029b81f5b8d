/*
 * Names the keys looked up inside a toggle's options, each constant carrying its exact key string.
 * A key string is not unique across constants.
 */
package com.raldeno.codeguards

/**
 * Option keys read inside a feature toggle's options; the checkout ones match the keys the
 * checkout module reads.
 */
enum class RemoteTogglesOption(val optionKey: String) {
    ACCEPT_HEADER("acceptHeader"),
    BRANDS("brands"),
    BRAND_IDS("brandIds"),
    CREDIT_PENDING_DAYS("creditPendingDays"),
    /**
     * The key is "exclude", not a spelling of the constant's name.
     */
    EXCLUDE_PAYMENTS("exclude"),
    IS_BAG_PASSING_SIZE_TO_PDP("isBagPassingSizeToPDP"),
    IS_WISHLIST_PASSING_SIZE_TO_PDP("isWishlistPassingSizeToPDP"),
    MERCHANTS("merchants"),
    MERCHANT_NAMES("merchantNames"),
    MIX_MODE_ENABLED("mixModeEnabled"),
    POST_PURCHASE("postPurchase"),
    PRE_PURCHASE("prePurchase"),
    PROMOTIONS_USING_MIX_MODE("promotionsUsingMixMode"),
    /**
     * Shares its key string with UNAVAILABLE_PAYMENT_METHODS, so both constants read the same
     * option.
     */
    QC_UNAVAILABLE_PAYMENTS("unavailablePaymentMethods"),
    RETURN_DAYS("returnDays"),
    SHOULD_SHOW_CONFIRMATION_ALERT("shouldShowConfirmationAlert"),
    SHOW_CREDITS_ON_WISHLIST("showCreditsOnWishlist"),
    TAILOR_ELIGIBLE_CATEGORIES("eligibleCategories"),
    TAILOR_INCLUDE_OUT_OF_STOCK("includeOutOfStock"),
    UNAVAILABLE_PAYMENT_METHODS("unavailablePaymentMethods"),
    URL("url")
}
