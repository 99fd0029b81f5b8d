/*
 * Answers every CodeGuardsService query by forwarding it to CodeGuardsRemoteTogglesHelper and
 * returning the result unchanged, with one exception: the hidden-merchant-name guard passes
 * through parseAnonymousHiddenMerchantName before it is returned. As a Kotlin object, it is a
 * single shared instance with no fields of its own. All state lives behind the helper, and each
 * call returns whatever the helper yields at that moment. No call here depends on another having
 * run first.
 */
package com.raldeno.domain.services.implementation.codeguards

import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard
import com.raldeno.data.helpers.CodeGuardsRemoteTogglesHelper
import com.raldeno.domain.services.contracts.CodeGuardsService
import com.raldeno.domain.services.implementation.codeguards.anonymousmerchant.parseAnonymousHiddenMerchantName
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState

/**
 * This service implements the CodeGuards available in the Ecommerce application,
 * backed by [CodeGuardsRemoteTogglesHelper].
 */
object CodeGuardsServiceRegular : CodeGuardsService {
    /**
     * Returned as the helper's raw string; unlike the merchant-name guard, no parsing happens
     * here.
     */
    override fun anonymousBlockedBrands(): String? {
        return CodeGuardsRemoteTogglesHelper.anonymousBlockedBrands()
    }

    /**
     * Fetches the raw guard once and calls parseAnonymousHiddenMerchantName only when it is
     * non-null. A null from the helper yields null without calling the parser, so the parser never
     * receives null from this path.
     */
    override fun anonymousBlockedMerchantNames(): AnonymousHiddenMerchantNameCheckoutCodeGuard? {
        val anonymousHiddenMerchantNameCheckoutCodeGuard =
            CodeGuardsRemoteTogglesHelper.anonymousBlockedMerchantNames()
        return if (anonymousHiddenMerchantNameCheckoutCodeGuard != null) {
            parseAnonymousHiddenMerchantName(anonymousHiddenMerchantNameCheckoutCodeGuard)
        } else {
            null
        }
    }

    override fun anonymousBlockedMerchants(): String? {
        return CodeGuardsRemoteTogglesHelper.anonymousBlockedMerchants()
    }

    /**
     * Pairs with isRemoveSavePaymentsDetailsEnabled. The two are fetched separately, so combining
     * the toggle with this exclusion list is left to callers.
     */
    override fun excludeFromRemoveSavePaymentsDetails(): List<String> {
        return CodeGuardsRemoteTogglesHelper.excludeFromRemoveSavePaymentsDetails()
    }

    /**
     * Passes the helper's Int through with no range check, so zero or negative values reach
     * callers unchanged.
     */
    override fun getCreditPendingDays(): Int =
        CodeGuardsRemoteTogglesHelper.getCreditPendingDays()

    /**
     * Declares a non-null String although the interface allows String?. Code holding this object
     * directly gets a non-null type, while calls through CodeGuardsService still see String?.
     */
    override fun getImageAcceptHeader(): String =
        CodeGuardsRemoteTogglesHelper.getImageAcceptHeader()

    /**
     * Companion list to isQuickCheckoutEnabled; this object does not check that toggle before
     * returning the list.
     */
    override fun getQuickCheckoutUnavailablePayments(): List<String> =
        CodeGuardsRemoteTogglesHelper.getQuickCheckoutUnavailablePayments()

    override fun getTailorEligibleCategories(): List<Int> {
        return CodeGuardsRemoteTogglesHelper.getTailorEligibleCategories()
    }

    /**
     * Returned as a raw nullable string; any splitting or parsing is left to callers.
     */
    override fun getUnavailablePaymentMethods(): String? =
        CodeGuardsRemoteTogglesHelper.getUnavailablePaymentMethods()

    override fun isAccountVerificationEmailEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isAccountVerificationEmailEnabled()

    /**
     * Forwards both sets unchanged; the helper alone decides how brand ids and merchant info
     * combine into the AnonymousMerchantState.
     */
    override fun isAnonymousBrandMerchantDisabled(
        brandIds: Set<Int>,
        merchantsInfo: Set<AnonymousMerchantInfo>
    ): AnonymousMerchantState {
        return CodeGuardsRemoteTogglesHelper.isAnonymousBrandMerchantDisabled(
            brandIds,
            merchantsInfo
        )
    }

    /**
     * isAnonymousEnabled and the pre- and post-purchase toggles below are read independently, so a
     * narrower toggle can report true while this one reports false.
     */
    override fun isAnonymousEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isAnonymousEnabled()

    override fun isAnonymousPostPurchaseEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isAnonymousPostPurchaseEnabled()

    override fun isAnonymousPrePurchaseEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isAnonymousPrePurchaseEnabled()

    override fun isAuthenticationViaOTP(): Boolean =
        CodeGuardsRemoteTogglesHelper.isAuthenticationViaOTP()

    override fun isBagPassingSizeToPDPEnabled(): Boolean {
        return CodeGuardsRemoteTogglesHelper.isBagPassingSizeToPDPEnabled()
    }

    override fun isBestPriceEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isBestPriceEnabled()

    override fun isContentInTheNavEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isContentInTheNavEnabled()

    override fun isContextualFiltersEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isContextualFiltersEnabled()

    override fun isDogTagEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isDogTagEnabled()

    override fun isDynamicHighlightsEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isDynamicHighlightsEnabled()

    override fun isEddPdpEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isEddPdpEnabled()

    override fun isElevatedPLPEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isElevatedPLPEnabled()

    override fun isExternalPaymentFlowResilienceEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isExternalPaymentFlowResilienceEnabled()

    override fun isFFCreditsV1Enabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isFFCreditsV1Enabled()

    override fun isFFForYouEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isFFForYouEnabled()

    /**
     * Unlike its neighbours, this toggle is read through the helper's FeatureKey.FINAL_SALE entry
     * rather than a dedicated helper method. Renaming or removing that key changes this line, not
     * a helper function.
     */
    override fun isFinalSaleEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.FeatureKey.FINAL_SALE.isEnabled()

    override fun isGoogleCubesEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isGoogleCubesEnabled()

    override fun isImageHeaderEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isImageHeaderEnabled()

    override fun isInformActEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isInformActEnabled()

    override fun isOpenTelemetryEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isOpenTelemetryEnabled()

    override fun isPDPSellerDetailsEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isPDPSellerDetailsEnabled()

    override fun isPaidReturnsEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isPaidReturnsEnabled()

    override fun isPaybackEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isPaybackEnabled()

    override fun isPreSelectedSizeOnPDPEnabled(): Boolean {
        return CodeGuardsRemoteTogglesHelper.isPreSelectedSizeOnPDPEnabled()
    }

    override fun isProductLinesEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isProductLinesEnabled()

    override fun isQuickCheckoutEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isQuickCheckoutEnabled()

    override fun isRedirectSalesEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isRedirectSalesEnabled()

    override fun isRemoveSavePaymentsDetailsEnabled(): Boolean {
        return CodeGuardsRemoteTogglesHelper.isRemoveSavePaymentsDetailsEnabled()
    }

    override fun isReturnPolicy30DaysEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isReturnPolicy30DaysEnabled()

    override fun isReviewAddToBagFlowEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isReviewAddToBagFlowEnabled()

    override fun isSearchSpotlightEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isSearchSpotlightEnabled()

    /**
     * The three subscribed-members growth toggles, for Me, NIBIS and Wishlist, are separate helper
     * reads with no shared value.
     */
    override fun isSubscribedMembersGrowthEnabledOnMe(): Boolean =
        CodeGuardsRemoteTogglesHelper.isSubscribedMembersGrowthEnabledOnMe()

    override fun isSubscribedMembersGrowthEnabledOnNIBIS(): Boolean =
        CodeGuardsRemoteTogglesHelper.isSubscribedMembersGrowthEnabledOnNIBIS()

    override fun isSubscribedMembersGrowthEnabledOnWishlist(): Boolean =
        CodeGuardsRemoteTogglesHelper.isSubscribedMembersGrowthEnabledOnWishlist()

    override fun isTailorFitV3Enabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isTailorFitV3Enabled()

    override fun isTailorIncludeOutOfStockEnabled(): Boolean {
        return CodeGuardsRemoteTogglesHelper.isTailorIncludeOutOfStockEnabled()
    }

    /**
     * The helper method is spelled isUseCoremediaContactUsEnabled, with different casing from this
     * override, so search for both spellings when renaming.
     */
    override fun isUseCoreMediaContactUsEnabled(): Boolean {
        return CodeGuardsRemoteTogglesHelper.isUseCoremediaContactUsEnabled()
    }

    override fun isBagRecommendationsEnabled(): Boolean =
        CodeGuardsRemoteTogglesHelper.isBagRecommendationsEnabled()

    override fun isWishlistPassingSizeToPDPEnabled(): Boolean {
        return CodeGuardsRemoteTogglesHelper.isWishlistPassingSizeToPDPEnabled()
    }

    /**
     * Days arrive as a nullable string; conversion to a number and handling of null are left to
     * callers.
     */
    override fun returnPolicyDays(): String? =
        CodeGuardsRemoteTogglesHelper.returnPolicyDays()

    override fun showAddToBagFromSizeGuide(): Boolean {
        return CodeGuardsRemoteTogglesHelper.showAddToBagFromSizeGuide()
    }

    override fun showBeautyExperience(): Boolean =
        CodeGuardsRemoteTogglesHelper.showBeautyExperience()

    /**
     * Despite the show prefix, this passes through a nullable string from the helper rather than a
     * Boolean.
     */
    override fun showCheckoutConfirmationAlert(): String? =
        CodeGuardsRemoteTogglesHelper.showCheckoutConfirmationAlert()

    /**
     * The immediate and suggested in-app update toggles are read independently, and nothing here
     * prevents both from being true at once.
     */
    override fun showInAppUpdatesImmediate(): Boolean =
        CodeGuardsRemoteTogglesHelper.showInAppUpdatesImmediate()

    override fun showInAppUpdatesSuggested(): Boolean =
        CodeGuardsRemoteTogglesHelper.showInAppUpdatesSuggested()

    override fun showMultiCategorySizeFilterExperience(): Boolean =
        CodeGuardsRemoteTogglesHelper.showMultiCategorySizeFilterExperience()

    override fun showNonReturnableLabel(): Boolean =
        CodeGuardsRemoteTogglesHelper.showNonReturnableLabel()

    /**
     * Last of the pass-through toggles. Adding a query means declaring it in CodeGuardsService and
     * forwarding it here to the helper.
     */
    override fun showPlpFiltersShoeScale(): Boolean =
        CodeGuardsRemoteTogglesHelper.showPlpFiltersShoeScale()
}
