package com.raldeno.codeguards

import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard
import com.raldeno.codeguards.di.annotations.CodeGuardComponent
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState

/**
 * Boolean members report on/off states; nullable String members carry raw option values that may
 * be null, so callers must handle a missing value.
 */
@CodeGuardComponent
interface CodeGuardsService {
    val isFFCreditsV1Enabled: Boolean

    val isDogTagEnabled: Boolean

    val isAutoAppliedPromoEnabled: Boolean

    val creditPendingDays: Int

    val isOpenTelemetryEnabled: Boolean

    val isShowCreditsOnWishlistEnabled: Boolean

    val isGoogleCubesEnabled: Boolean

    val isPreSelectedSizeOnPDPEnabled: Boolean

    val isRedirectSalesEnabled: Boolean

    val redirectSalesPDP: String

    val isBagPassingSizeToPDPEnabled: Boolean

    val isWishlistPassingSizeToPDPEnabled: Boolean

    val isExternalPaymentFlowResilienceEnabled: Boolean

    val unavailablePaymentMethods: String?

    val isRemoveSavePaymentsDetailsEnabled: Boolean

    val showSuggestedUpdate: String?

    val showImmediateUpdate: String?

    val suggestedDefaultTime: String?

    val immediateDefaultTime: String?

    val isPaybackEnabled: Boolean

    val isBRPayerEnabled: Boolean

    val isAnonymousEnabled: Boolean
    val isPremiumBrandsHomeEnabled: Boolean

    val isPremiumBrandsPDPEnabled: Boolean

    /**
     * Takes a brandId, unlike the brand-independent isPremiumBrandsPDPEnabled flag above.
     */
    fun isPremiumBrandPDPEnabled(brandId: Int): Boolean

    fun isPremiumBrandsHeaderEnabled(brandId: Int): Boolean

    val isHomePagePDPCalloutEnabled: Boolean

    val imageAcceptHeader: String?

    val isImageHeaderEnabled: Boolean

    val allNonNullSplashOptions: HashMap<String, String>

    fun showBeautyExperience(): Boolean

    val isFeatureSplashControlEnabled: Boolean

    val isFeatureB2B2B2CEnabled: Boolean

    /**
     * Answers with an AnonymousMerchantState rather than a Boolean; merchantsInfo is a MutableSet,
     * so callers should not assume it comes back unchanged.
     */
    fun isAnonymousBrandMerchantDisabled(
        brandIds: Set<Int>,
        merchantsInfo: MutableSet<AnonymousMerchantInfo>
    ): AnonymousMerchantState

    fun showCheckoutConfirmationAlert(): String?

    fun showMultiCategorySizeFilterExperience(): Boolean

    fun anonymousBlockedBrands(): String?

    fun anonymousBlockedMerchants(): String?

    fun anonymousBlockedMerchantNames(): AnonymousHiddenMerchantNameCheckoutCodeGuard?

    val quickCheckoutUnavailablePayments: List<String>

    fun excludeFromRemoveSavePaymentsDetails(): List<String>

    val isMixModeOptionEnabled: Boolean
    /**
     * Brand ids are held as strings here, while the brand checks above take Int, so convert before
     * comparing.
     */
    val mixModeBrandIds: List<String>

    val tailorEligibleCategories: List<Int>

    fun showPlpFiltersShoeScale(): Boolean

    val isReviewAddToBagFlowEnabled: Boolean

    val isFinalSaleEnabled: Boolean

    val isOtpUpdateUserDetailsEnabled: Boolean
    val isPLPSizeScaleFilters: Boolean

    val isPreOwnedBagEnabled: Boolean

    val isPreOwnedPLPEnabled: Boolean

    val isPreOwnedPDPEnabled: Boolean

    fun showInAppUpdatesSuggested(): Boolean

    fun showInAppUpdatesImmediate(): Boolean

    val isTailorFitV3Enabled: Boolean

    val isTailorIncludeOutOfStockEnabled: Boolean

    val isTwoFactorAuthenticationEnabled: Boolean

    val isAuthenticationViaOTP: Boolean

    fun showNonReturnableLabel(): Boolean

    val isPaidReturnsEnabled: Boolean

    val isAnonymousPrePurchaseEnabled: Boolean

    val isAnonymousPostPurchaseEnabled: Boolean

    val isBestPriceEnabled: Boolean

    val isPaypalMagnesEnabled: Boolean

    val isMoEngageEnabled: Boolean

    fun returnPolicyDays(): String?

    val isReturnPolicy30DaysEnabled: Boolean

    val isQuickCheckoutEnabled: Boolean

    val isContentInTheNavEnabled: Boolean

    val promotionsUsingMixMode: Boolean

    val facebookConversionApiOption: Map<String, Any>

    val accountDeletionURL: String

    val isAccountDeletionEnabled: Boolean
}
