/*
 * Declares the feature switches and settings the app can query: Boolean toggles, nullable strings,
 * lists, an Int and a parsed merchant-name guard. Only isAnonymousBrandMerchantDisabled takes
 * input; every other query takes no arguments, and callers must handle null wherever the return
 * type allows it.
 */
package com.raldeno.domain.services.contracts

import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard
import com.raldeno.domain.di.annotations.ServiceComponent
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState

@ServiceComponent
interface CodeGuardsService {

    /**
     * Blocked brands and merchants come as nullable raw strings, while blocked merchant names come
     * as a parsed guard object; callers must handle null for all three.
     */
    fun anonymousBlockedBrands(): String?
    fun anonymousBlockedMerchantNames(): AnonymousHiddenMerchantNameCheckoutCodeGuard?
    fun anonymousBlockedMerchants(): String?
    fun excludeFromRemoveSavePaymentsDetails(): List<String>

    /**
     * Non-null Int, so implementations cannot signal absence with null.
     */
    fun getCreditPendingDays(): Int
    /**
     * Nullable here, but CodeGuardsServiceRegular narrows it to a non-null String.
     */
    fun getImageAcceptHeader(): String?
    fun getQuickCheckoutUnavailablePayments(): List<String>
    fun getTailorEligibleCategories(): List<Int>
    fun getUnavailablePaymentMethods(): String?

    fun isAccountVerificationEmailEnabled(): Boolean

    /**
     * Takes sets, so duplicate brand ids or merchant entries collapse before the check; empty sets
     * are allowed by the type.
     */
    fun isAnonymousBrandMerchantDisabled(
        brandIds: Set<Int>,
        merchantsInfo: Set<AnonymousMerchantInfo>
    ): AnonymousMerchantState

    fun isAnonymousEnabled(): Boolean
    fun isAnonymousPostPurchaseEnabled(): Boolean
    fun isAnonymousPrePurchaseEnabled(): Boolean
    fun isAuthenticationViaOTP(): Boolean
    fun isBagPassingSizeToPDPEnabled(): Boolean
    fun isBestPriceEnabled(): Boolean
    fun isContentInTheNavEnabled(): Boolean
    fun isContextualFiltersEnabled(): Boolean
    fun isDogTagEnabled(): Boolean
    fun isDynamicHighlightsEnabled(): Boolean
    fun isEddPdpEnabled(): Boolean
    fun isElevatedPLPEnabled(): Boolean
    fun isExternalPaymentFlowResilienceEnabled(): Boolean
    fun isFFCreditsV1Enabled(): Boolean
    fun isFFForYouEnabled(): Boolean
    fun isFinalSaleEnabled(): Boolean
    fun isGoogleCubesEnabled(): Boolean
    fun isImageHeaderEnabled(): Boolean
    fun isInformActEnabled(): Boolean
    fun isOpenTelemetryEnabled(): Boolean
    fun isPDPSellerDetailsEnabled(): Boolean
    fun isPaidReturnsEnabled(): Boolean
    fun isPaybackEnabled(): Boolean
    fun isPreSelectedSizeOnPDPEnabled(): Boolean
    fun isProductLinesEnabled(): Boolean
    fun isQuickCheckoutEnabled(): Boolean
    fun isRedirectSalesEnabled(): Boolean
    fun isRemoveSavePaymentsDetailsEnabled(): Boolean
    fun isReturnPolicy30DaysEnabled(): Boolean
    fun isReviewAddToBagFlowEnabled(): Boolean
    fun isSearchSpotlightEnabled(): Boolean
    fun isSubscribedMembersGrowthEnabledOnMe(): Boolean
    fun isSubscribedMembersGrowthEnabledOnNIBIS(): Boolean
    fun isSubscribedMembersGrowthEnabledOnWishlist(): Boolean
    fun isTailorFitV3Enabled(): Boolean
    fun isTailorIncludeOutOfStockEnabled(): Boolean
    fun isBagRecommendationsEnabled(): Boolean
    fun isWishlistPassingSizeToPDPEnabled(): Boolean
    fun isUseCoreMediaContactUsEnabled(): Boolean

    /**
     * The day count is typed as a nullable string, not a number, so callers must parse it and
     * handle null.
     */
    fun returnPolicyDays(): String?
    fun showAddToBagFromSizeGuide(): Boolean
    fun showBeautyExperience(): Boolean
    /**
     * Unlike the other show-methods, this one returns a nullable String rather than a Boolean.
     */
    fun showCheckoutConfirmationAlert(): String?
    fun showInAppUpdatesImmediate(): Boolean
    fun showInAppUpdatesSuggested(): Boolean
    fun showMultiCategorySizeFilterExperience(): Boolean
    fun showNonReturnableLabel(): Boolean
    fun showPlpFiltersShoeScale(): Boolean
}
