/*
 * Implements CodeGuardsService by returning values that callers set directly, so code that depends
 * on guard checks can be steered into any branch without a real source of guard values. Each
 * constructor parameter is a public var property, and each override returns one of these
 * properties at the moment it is called, with no caching. Changing a property between two calls
 * therefore changes the second result. No override reads another override's property or computes
 * anything, so properties can be set in any order. With the defaults left in place, every Boolean
 * guard reads false, nullable values read null, lists are empty and the pending-days count is 0.
 */
package com.raldeno.domain.services.implementation.codeguards

import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard
import com.raldeno.domain.services.contracts.CodeGuardsService
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState

/**
 * Every parameter has a default, so a caller names only the ones a case needs. For example,
 * FakeCodeGuardsService(fakeIsQuickCheckoutEnabled = true) makes isQuickCheckoutEnabled() return
 * true and leaves every other Boolean guard false. Because the properties are vars, the same
 * instance can be reassigned after it has been handed to the code that reads it.
 */
class FakeCodeGuardsService(
    var fakeShowNonReturnableLabel: Boolean = false,
    var fakeShowBeautyExperience: Boolean = false,
    var fakeShowAddToBagFromSizeGuide: Boolean = false,
    var fakeShowMultiCategorySizeFilterExperience: Boolean = false,
    var fakeShowPlpFiltersShoeScale: Boolean = false,
    var fakeShowInAppUpdatesSuggested: Boolean = false,
    var fakeShowInAppUpdatesImmediate: Boolean = false,
    var fakeIsDogTagEnabled: Boolean = false,
    var fakeIsElevatedPLPEnabled: Boolean = false,
    var fakeIsContextualFiltersEnabled: Boolean = false,
    var fakeIsSubscribedMembersGrowthEnabledOnWishlist: Boolean = false,
    var fakeIsSubscribedMembersGrowthEnabledOnMe: Boolean = false,
    var fakeIsSubscribedMembersGrowthEnabledOnNIBIS: Boolean = false,
    var fakeIsFFForYouEnabled: Boolean = false,
    var fakeIsBagRecommendationsEnabled: Boolean = false,
    var fakeIsRedirectSalesEnabled: Boolean = false,
    var fakeIsSearchSpotlightEnabled: Boolean = false,
    var fakeIsGoogleCubesEnabled: Boolean = false,
    var fakeIsEddPdpEnabled: Boolean = false,
    var fakeIsInformActEnabled: Boolean = false,
    var fakeIsProductLinesEnabled: Boolean = false,
    var fakeIsContentInTheNavEnabled: Boolean = false,
    var fakeIsAnonymousEnabled: Boolean = false,
    var fakeIsAnonymousPrePurchaseEnabled: Boolean = false,
    var fakeIsAnonymousPostPurchaseEnabled: Boolean = false,
    var fakeIsAccountVerificationEmailEnabled: Boolean = false,
    var fakeIsPaybackEnabled: Boolean = false,
    var fakeIsDynamicHighlightsEnabled: Boolean = false,
    var fakeIsOpenTelemetryEnabled: Boolean = false,
    var fakeIsReturnPolicy30DaysEnabled: Boolean = false,
    var fakeIsFinalSaleEnabled: Boolean = false,
    var fakeIsAnonymousBrandMerchantDisabled: AnonymousMerchantState = AnonymousMerchantState.DISABLED,
    var fakeAnonymousBlockedBrands: String? = null,
    var fakeAnonymousBlockedMerchants: String? = null,
    var fakeAnonymousBlockedMerchantNames: AnonymousHiddenMerchantNameCheckoutCodeGuard? = null,
    var fakeIsRemoveSavePaymentsDetailsEnabled: Boolean = false,
    var fakeExcludeFromRemoveSavePaymentsDetails: List<String> = emptyList(),
    var fakeGetQuickCheckoutUnavailablePayments: List<String> = emptyList(),
    var fakeIsAuthenticationViaOTP: Boolean = false,
    var fakeIsTailorFitV3Enabled: Boolean = false,
    var fakeIsUseCoreMediaContactUsEnabled: Boolean = false,
    var fakeIsFFCreditsV1Enabled: Boolean = false,
    var fakeIsPromoAutoAppliedMvpEnabled: Boolean = false,
    var fakeIsPaidReturnsEnabled: Boolean = false,
    var fakeIsPDPSellerDetailsEnabled: Boolean = false,
    var fakeShowCheckoutConfirmationAlert: String = "",
    var fakeGetImageAcceptHeader: String? = null,
    var fakeGetUnavailablePaymentMethods: String? = null,
    var fakeGetCreditPendingDays: Int = 0,
    var fakeReturnPolicyDays: String? = null,
    var fakeIsImageHeaderEnabled: Boolean = false,
    var fakeIsExternalPaymentFlowResilienceEnabled: Boolean = false,
    var fakeIsQuickCheckoutEnabled: Boolean = false,
    var fakeTailorEligibleCategories: List<Int> = emptyList(),
    var fakeIsTailorIncludeOutOfStockEnabled: Boolean = false,
    var fakeBestPriceEnabled: Boolean = false,
    var fakeReviewAddToBagFlowEnabled: Boolean = false,
    var fakeIsBagPassingSizeToPDPEnabled: Boolean = false,
    var fakeIsWishlistPassingSizeToPDPEnabled: Boolean = false,
    var fakeIsPreSelectedSizeOnPDPEnabled: Boolean = false,
) : CodeGuardsService {

    // Returns the nullable string as stored. It is null by default, so the caller's null path runs
    // unless a test sets a value.
    override fun anonymousBlockedBrands(): String? = fakeAnonymousBlockedBrands

    // Returns the stored guard object reference, or null by default. Repeated calls give the same
    // instance until the property is reassigned.
    override fun anonymousBlockedMerchantNames(): AnonymousHiddenMerchantNameCheckoutCodeGuard? =
        fakeAnonymousBlockedMerchantNames

    override fun anonymousBlockedMerchants(): String? = fakeAnonymousBlockedMerchants

    // Returns the list reference held by the property. If a test passes a mutable list and changes
    // it later, later calls see those changes.
    override fun excludeFromRemoveSavePaymentsDetails(): List<String> =
        fakeExcludeFromRemoveSavePaymentsDetails

    // The default of 0 is returned unchanged. There is no range check, so negative values pass
    // straight through.
    override fun getCreditPendingDays(): Int = fakeGetCreditPendingDays

    override fun getImageAcceptHeader(): String? = fakeGetImageAcceptHeader

    override fun getQuickCheckoutUnavailablePayments(): List<String> =
        fakeGetQuickCheckoutUnavailablePayments

    // Backed by fakeTailorEligibleCategories, whose name lacks the "Get" prefix that the other
    // getters' properties use. Set that property to control this result.
    override fun getTailorEligibleCategories(): List<Int> = fakeTailorEligibleCategories

    override fun getUnavailablePaymentMethods(): String? = fakeGetUnavailablePaymentMethods

    override fun isAccountVerificationEmailEnabled(): Boolean = fakeIsAccountVerificationEmailEnabled

    // Both parameters are ignored. The result is fakeIsAnonymousBrandMerchantDisabled for any
    // brandIds and merchantsInfo, including empty sets, so the outcome cannot vary with the brands
    // or merchants passed. The default is AnonymousMerchantState.DISABLED.
    override fun isAnonymousBrandMerchantDisabled(
        brandIds: Set<Int>,
        merchantsInfo: Set<AnonymousMerchantInfo>
    ) = fakeIsAnonymousBrandMerchantDisabled

    // The return type is inferred from the Boolean property. The other overrides that omit it
    // behave the same as those that declare it.
    override fun isAnonymousEnabled() = fakeIsAnonymousEnabled

    override fun isAnonymousPostPurchaseEnabled(): Boolean = fakeIsAnonymousPostPurchaseEnabled

    override fun isAnonymousPrePurchaseEnabled() = fakeIsAnonymousPrePurchaseEnabled

    override fun isAuthenticationViaOTP(): Boolean = fakeIsAuthenticationViaOTP

    override fun isBagPassingSizeToPDPEnabled(): Boolean = fakeIsBagPassingSizeToPDPEnabled

    override fun isBagRecommendationsEnabled() = fakeIsBagRecommendationsEnabled

    // Backed by fakeBestPriceEnabled, not a property with an "Is" prefix, so a test must set that
    // name to turn this on.
    override fun isBestPriceEnabled(): Boolean = fakeBestPriceEnabled

    override fun isContentInTheNavEnabled() = fakeIsContentInTheNavEnabled

    override fun isContextualFiltersEnabled() = fakeIsContextualFiltersEnabled

    override fun isDogTagEnabled() = fakeIsDogTagEnabled

    override fun isDynamicHighlightsEnabled(): Boolean = fakeIsDynamicHighlightsEnabled

    override fun isEddPdpEnabled(): Boolean = fakeIsEddPdpEnabled

    override fun isElevatedPLPEnabled() = fakeIsElevatedPLPEnabled

    override fun isExternalPaymentFlowResilienceEnabled(): Boolean =
        fakeIsExternalPaymentFlowResilienceEnabled

    override fun isFFCreditsV1Enabled(): Boolean = fakeIsFFCreditsV1Enabled

    override fun isFFForYouEnabled() = fakeIsFFForYouEnabled

    override fun isFinalSaleEnabled(): Boolean = fakeIsFinalSaleEnabled

    override fun isGoogleCubesEnabled() = fakeIsGoogleCubesEnabled

    override fun isImageHeaderEnabled(): Boolean = fakeIsImageHeaderEnabled

    override fun isInformActEnabled() = fakeIsInformActEnabled

    override fun isOpenTelemetryEnabled(): Boolean = fakeIsOpenTelemetryEnabled

    override fun isPDPSellerDetailsEnabled(): Boolean = fakeIsPDPSellerDetailsEnabled

    override fun isPaidReturnsEnabled(): Boolean = fakeIsPaidReturnsEnabled

    override fun isPaybackEnabled(): Boolean = fakeIsPaybackEnabled

    override fun isPreSelectedSizeOnPDPEnabled(): Boolean = fakeIsPreSelectedSizeOnPDPEnabled

    override fun isProductLinesEnabled() = fakeIsProductLinesEnabled

    override fun isQuickCheckoutEnabled(): Boolean = fakeIsQuickCheckoutEnabled

    override fun isRedirectSalesEnabled() = fakeIsRedirectSalesEnabled

    override fun isRemoveSavePaymentsDetailsEnabled(): Boolean =
        fakeIsRemoveSavePaymentsDetailsEnabled

    override fun isReturnPolicy30DaysEnabled(): Boolean = fakeIsReturnPolicy30DaysEnabled

    // Backed by fakeReviewAddToBagFlowEnabled, which also lacks the "Is" prefix.
    override fun isReviewAddToBagFlowEnabled(): Boolean = fakeReviewAddToBagFlowEnabled

    override fun isSearchSpotlightEnabled() = fakeIsSearchSpotlightEnabled

    // The growth guard has a separate property for each surface: Me, NIBIS and Wishlist. Enabling
    // one leaves the other two at their own values.
    override fun isSubscribedMembersGrowthEnabledOnMe() = fakeIsSubscribedMembersGrowthEnabledOnMe

    override fun isSubscribedMembersGrowthEnabledOnNIBIS() =
        fakeIsSubscribedMembersGrowthEnabledOnNIBIS

    override fun isSubscribedMembersGrowthEnabledOnWishlist() =
        fakeIsSubscribedMembersGrowthEnabledOnWishlist

    override fun isTailorFitV3Enabled(): Boolean = fakeIsTailorFitV3Enabled

    // Independent of fakeIsTailorFitV3Enabled, so this can read true while the fit guard reads
    // false.
    override fun isTailorIncludeOutOfStockEnabled(): Boolean = fakeIsTailorIncludeOutOfStockEnabled

    override fun isUseCoreMediaContactUsEnabled(): Boolean = fakeIsUseCoreMediaContactUsEnabled

    override fun isWishlistPassingSizeToPDPEnabled(): Boolean = fakeIsWishlistPassingSizeToPDPEnabled

    override fun returnPolicyDays(): String? = fakeReturnPolicyDays

    override fun showAddToBagFromSizeGuide(): Boolean = fakeShowAddToBagFromSizeGuide

    override fun showBeautyExperience(): Boolean = fakeShowBeautyExperience

    // Unlike the other text results, this return type is non-nullable, so the backing property
    // cannot hold null.
    override fun showCheckoutConfirmationAlert(): String = fakeShowCheckoutConfirmationAlert

    // The immediate and suggested in-app update guards are separate properties. Nothing stops both
    // from reading true at once, so callers see whatever combination a test sets.
    override fun showInAppUpdatesImmediate(): Boolean = fakeShowInAppUpdatesImmediate

    override fun showInAppUpdatesSuggested(): Boolean = fakeShowInAppUpdatesSuggested

    override fun showMultiCategorySizeFilterExperience(): Boolean =
        fakeShowMultiCategorySizeFilterExperience

    override fun showNonReturnableLabel(): Boolean = fakeShowNonReturnableLabel

    // The last override is, like the others, a direct read of its property with no side effects.
    override fun showPlpFiltersShoeScale(): Boolean = fakeShowPlpFiltersShoeScale

}
