/*
 * Turns remote feature-toggle data into typed answers for the rest of the app, reading everything
 * through the injected featureToggleRepository. Each method either asks isEnabled for a feature
 * key or fetches one option string with getOption(featureKey, optionKey) and converts it. The
 * conversions are Kotlin's nullable toBoolean, comma-separated lists, or Gson JSON parsing. The
 * class keeps no state besides the repository and caches nothing, so every call reads the current
 * toggle values. The anonymous-merchant check combines three JSON options with the caller's brands
 * and merchants to choose an AnonymousMerchantState.
 */
package com.raldeno.codeguards

import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.domainmodels.anonymous.AnonymousBlockedBrands
import com.raldeno.domainmodels.anonymous.AnonymousBlockedMerchants
import com.raldeno.domainmodels.anonymous.AnonymousHiddenMerchantName
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState
import com.raldeno.sdk.models.featurekey.OptionDTO
import com.google.gson.Gson

class CodeGuardsServiceImpl(
    val featureToggleRepository: FeatureToggleRepositoryCodeGuards = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(FeatureToggleRepositoryCodeGuards::class.java) as? FeatureToggleRepositoryCodeGuards
        DIFactory.checkInstance(instance, FeatureToggleRepositoryCodeGuards::class.java)
        instance!!
    }
) : CodeGuardsService {

    override fun isAnonymousEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.ANONYMOUS)
    // Returns the raw JSON text of the brands option, or null when it is absent.
    // isAnonymousBrandMerchantDisabled parses it with Gson into AnonymousBlockedBrands.
    override fun anonymousBlockedBrands(): String? {
        return featureToggleRepository.getOption(FeatureKey.ANONYMOUS, RemoteTogglesOption.BRANDS.optionKey)
    }

    // A missing merchant-names option short-circuits to null, so parseAnonymousHiddenMerchantName
    // is only reached with a non-null string.
    override fun anonymousBlockedMerchantNames(): AnonymousHiddenMerchantNameCheckoutCodeGuard? {
        val option = featureToggleRepository.getOption(
            FeatureKey.ANONYMOUS,
            RemoteTogglesOption.MERCHANT_NAMES.optionKey
        ) ?: return null

        return parseAnonymousHiddenMerchantName(option)
    }
    override fun anonymousBlockedMerchants(): String? {
        return featureToggleRepository.getOption(FeatureKey.ANONYMOUS, RemoteTogglesOption.MERCHANTS.optionKey)
    }

    // The nullable toBoolean is true only for a non-null value equal to "true" ignoring case, so a
    // missing option or "yes" gives false. The ANONYMOUS toggle itself is not consulted here.
    override fun isAnonymousPrePurchaseEnabled(): Boolean {
        return featureToggleRepository.getOption(
            FeatureKey.ANONYMOUS,
            RemoteTogglesOption.PRE_PURCHASE.optionKey
        ).toBoolean()
    }

    // Decision order: a merchant-name match wins first with VIRTUAL_MERCHANT. Otherwise
    // HIDE_MERCHANT needs both a blocked brand and a blocked merchant id, and every other outcome,
    // including a parse failure, is DISABLED.
    override fun isAnonymousBrandMerchantDisabled(
        brandIds: Set<Int>,
        merchantsInfo: Set<AnonymousMerchantInfo>
    ): AnonymousMerchantState {
        // Any exception thrown while reading or parsing, such as malformed JSON, is caught below
        // and mapped to DISABLED.
        return try {
            val merchantNameString =
                featureToggleRepository.getOption(
                    FeatureKey.ANONYMOUS,
                    RemoteTogglesOption.MERCHANT_NAMES.optionKey
                )

            // Gson returns null for null input, so an absent option (or items) falls through the
            // safe calls to an empty list instead of throwing.
            val blockedBrandIds = Gson().fromJson(
                anonymousBlockedBrands(),
                AnonymousBlockedBrands::class.java
            )?.items?.map { it.brandId } ?: emptyList()

            val blockedMerchantIds = Gson().fromJson(
                anonymousBlockedMerchants(),
                AnonymousBlockedMerchants::class.java
            )?.items?.map { it.merchantId } ?: emptyList()

            val blockedMerchantNames = Gson().fromJson(
                merchantNameString,
                AnonymousHiddenMerchantName::class.java
            )?.items?.map { it.merchantName } ?: emptyList()

            // Only names are used for the substring test below, and only ids for the merchant
            // check further down.
            val merchantsName = merchantsInfo.map { it.merchantName }

            // The match is a case-sensitive substring test: a seller name "Acme Outlet" contains
            // the hidden name "Acme" and returns VIRTUAL_MERCHANT. The return inside the inline
            // forEach leaves the whole method, so the id checks are skipped.
            blockedMerchantNames.forEach { hiddenMerchantName ->
                merchantsName.forEach { sellerName ->
                    if (sellerName.contains(hiddenMerchantName)) return AnonymousMerchantState.VIRTUAL_MERCHANT
                }
            }

            // The flag becomes true if any configured brand id appears in brandIds. For example,
            // blocked [5, 9] with brandIds {9} sets it true. The loop does not stop early, but the
            // result is the same.
            var brandIsBlocked = false
            blockedBrandIds.forEach {
                if (brandIds.contains(it)) {
                    brandIsBlocked = true
                }
            }

            val merchantIds = merchantsInfo.map { it.merchantId }

            // Same any-match rule as the brand flag, applied to the merchant ids taken from
            // merchantsInfo.
            var merchantIsBlocked = false
            blockedMerchantIds.forEach {
                if (merchantIds.contains(it)) {
                    merchantIsBlocked = true
                }
            }
            // Both flags are required: with a blocked brand but no blocked merchant, the result is
            // DISABLED. Empty inputs or empty blocklists also end here as DISABLED.
            if (brandIsBlocked && merchantIsBlocked) AnonymousMerchantState.HIDE_MERCHANT
            else AnonymousMerchantState.DISABLED
        } catch (e: Exception) {
            // The error is logged and swallowed. The caller only sees the DISABLED fallback.
            AppLogger.tag("CodeGuardsRemoteTogglesHelper").e(e, "Error parsing anonymous merchant info")
            AnonymousMerchantState.DISABLED
        }
    }

    override fun isPreSelectedSizeOnPDPEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PRE_SELECTED_SIZE_ON_PDP)
    }

    // Requires the parent PRE_SELECTED_SIZE_ON_PDP toggle and the option to be "true". With the
    // toggle off, the option is never read.
    override fun isBagPassingSizeToPDPEnabled(): Boolean {
        return isPreSelectedSizeOnPDPEnabled() && featureToggleRepository.getOption(
            FeatureKey.PRE_SELECTED_SIZE_ON_PDP,
            RemoteTogglesOption.IS_BAG_PASSING_SIZE_TO_PDP.optionKey
        ).toBoolean()
    }

    // Same gating as the bag variant, using the wishlist option key.
    override fun isWishlistPassingSizeToPDPEnabled(): Boolean {
        return isPreSelectedSizeOnPDPEnabled() && featureToggleRepository.getOption(
            FeatureKey.PRE_SELECTED_SIZE_ON_PDP,
            RemoteTogglesOption.IS_WISHLIST_PASSING_SIZE_TO_PDP.optionKey
        ).toBoolean()
    }

    override fun showBeautyExperience(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.BEAUTY_INITIATIVE)
    }

    override fun isDogTagEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.DOGTAG_RX)
    }

    // The option key is a literal here instead of a RemoteTogglesOption entry. A missing option
    // becomes "".
    override fun getRedirectSalesPDP(): String {
        return featureToggleRepository.getOption(FeatureKey.REDIRECT_SALES_PDP, "sales_tag_color").orEmpty()
    }

    override fun isImageHeaderEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.IMAGE_HEADERS)
    }

    // A missing accept-header option yields "" rather than null.
    override fun getImageAcceptHeader(): String {
        return featureToggleRepository.getOption(FeatureKey.IMAGE_HEADERS, RemoteTogglesOption.ACCEPT_HEADER.optionKey).orEmpty()
    }

    override fun isAuthenticationViaOTP(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.AUTHENTICATION_VIA_OTP)
    }

    override fun isOtpUpdateUserDetailsEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.OTP_UPDATE_USER_DETAILS)
    }

    override fun showNonReturnableLabel(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.FINAL_SALE)
    }

    override fun isPaypalMagnesEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PAYPAL_SEND_MAGNES_DATA)
    }

    override fun isPreOwnedPDPEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PRE_OWNED_PDP)
    }

    override fun isPaidReturnsEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PAID_RETURNS)
    }

    override fun isBestPriceEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.BEST_PRICE)
    }

    // The option is parsed as a loose list. For example, "[12, 34 ,56]" loses its brackets, splits
    // on commas, and has its spaces removed to give ["12","34","56"], so brandId 34 matches. The
    // comparison is on strings, so "034" would not match 34. If the toggle is off, the option is
    // never read and the result is false.
    override fun isPremiumBrandsHeaderEnabled(brandId: Int): Boolean {
        return if (featureToggleRepository.isEnabled(FeatureKey.PREMIUM_BRANDS_HEADER)) {
            val premiumTierBrands = featureToggleRepository.getOption(
                FeatureKey.PREMIUM_BRANDS_HEADER,
                RemoteTogglesOption.BRAND_IDS.optionKey
            ).orEmpty().replace("[", "").replace("]", "").split(",").map {
                it.replace(" ", "")
            }.filter { it.isNotBlank() }
            premiumTierBrands.contains(brandId.toString())
        } else {
            false
        }
    }

    override fun isPremiumBrandsHomeEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PREMIUM_BRANDS_HOME)
    }

    override fun isPremiumBrandsPDPEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PREMIUM_BRANDS_PDP)
    }

    // Same bracket-stripping parse as the header check, but read from the PREMIUM_BRANDS_PDP
    // feature.
    override fun isPremiumBrandPDPEnabled(brandId: Int): Boolean {
        return if (featureToggleRepository.isEnabled(FeatureKey.PREMIUM_BRANDS_PDP)) {
            val premiumTierBrands = featureToggleRepository.getOption(
                FeatureKey.PREMIUM_BRANDS_PDP,
                RemoteTogglesOption.BRAND_IDS.optionKey
            ).orEmpty().replace("[", "").replace("]", "").split(",").map {
                it.replace(" ", "")
            }.filter { it.isNotBlank() }
            premiumTierBrands.contains(brandId.toString())
        } else {
            false
        }
    }

    override fun showPlpFiltersShoeScale(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PLP_FILTERS_SHOES_SCALE)
    }

    override fun showMultiCategorySizeFilterExperience(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.MULTI_CAT_SIZE_FILTERS)
    }

    override fun isMoEngageEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.MO_ENGAGE)

    override fun isHomePagePDPCalloutEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.HOMEPAGE_PDP_CALLOUT)

    override fun isReviewAddToBagFlowEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.REVIEW_ADD_TO_BAG_FLOW)

    override fun isFeatureSplashControlEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.SPLASH_CONTROL)

    override fun isGoogleCubesEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.GOOGLE_CUBES)

    override fun isAutoAppliedPromoEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.AUTO_APPLIED_PROMO)

    override fun isPLPSizeScaleFilters(): Boolean = featureToggleRepository.isEnabled(FeatureKey.PLP_SIZE_SCALES_FILTERS)

    override fun isContentInTheNavEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.CONTENT_IN_THE_NAV)

    override fun isRedirectSalesEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.REDIRECT_SALES_PDP)

    override fun isTailorFitV3Enabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.TAILOR_FIT_V3)

    // Entries that are not integers are dropped silently. For example, "3, 7, x" gives [3, 7], and
    // a missing option gives an empty list.
    override fun getTailorEligibleCategories(): List<Int> {
        val option = featureToggleRepository.getOption(
            FeatureKey.TAILOR_FIT_V3,
            RemoteTogglesOption.TAILOR_ELIGIBLE_CATEGORIES.optionKey
        ) ?: return emptyList()
        return option.split(",").map { it.replace(" ", "") }.mapNotNull { it.toIntOrNull() }
    }
    // Reads only the option and does not check whether the TAILOR_FIT_V3 toggle is enabled.
    override fun isTailorIncludeOutOfStockEnabled(): Boolean {
        return featureToggleRepository.getOption(
            FeatureKey.TAILOR_FIT_V3,
            RemoteTogglesOption.TAILOR_INCLUDE_OUT_OF_STOCK.optionKey
        ).toBoolean()
    }

    // Each option becomes key → Boolean. A null key maps to "", and a value that is not "true"
    // maps to false. If keys repeat, associate keeps the last entry. Null options give an empty
    // mutable map.
    override fun getFacebookConversionApiOption(): MutableMap<String, Any> = featureToggleRepository
        .getFeature(FeatureKey.FACEBOOK_CONVERSION_API)
        .options
        ?.associate<OptionDTO, String, Any> { it.optionKey.orEmpty() to it.value.toBoolean() }
        ?.toMutableMap()
        ?: mutableMapOf()


    override fun isRemoveSavePaymentsDetailsEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.REMOVE_SAVE_PAYMENTS_DETAILS)

    override fun isTwoFactorAuthenticationEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.TWO_FACTOR_AUTHENTICATION)

    // Spaces are removed and empty entries dropped. For example, "card, ,wallet" gives
    // ["card","wallet"], and a missing option gives an empty list.
    override fun excludeFromRemoveSavePaymentsDetails(): List<String> {
        val option = featureToggleRepository.getOption(FeatureKey.REMOVE_SAVE_PAYMENTS_DETAILS, RemoteTogglesOption.EXCLUDE_PAYMENTS.optionKey) ?: return emptyList()
        return option.split(",").map { it.replace(" ", "") }.filter { it.isNotEmpty() }
    }

    override fun isExternalPaymentFlowResilienceEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.EXTERNAL_PAYMENT_FLOW_RESILIENCE)

    // Returns the raw option string, or null when absent. Interpreting it is left to the caller.
    override fun showCheckoutConfirmationAlert(): String? =
        featureToggleRepository.getOption(FeatureKey.EXTERNAL_PAYMENT_FLOW_RESILIENCE, RemoteTogglesOption.SHOULD_SHOW_CONFIRMATION_ALERT.optionKey)

    override fun isQuickCheckoutEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.QC_EXTEND_PAYMENT_METHODS)

    // Same comma-list parsing as excludeFromRemoveSavePaymentsDetails, read from
    // QC_EXTEND_PAYMENT_METHODS.
    override fun getQuickCheckoutUnavailablePayments(): List<String> {
        val option = featureToggleRepository.getOption(FeatureKey.QC_EXTEND_PAYMENT_METHODS, RemoteTogglesOption.QC_UNAVAILABLE_PAYMENTS.optionKey) ?: return emptyList()
        return option.split(",").map { it.replace(" ", "") }.filter { it.isNotEmpty() }
    }

    override fun isFinalSaleEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.FINAL_SALE)

    override fun isReturnPolicy30DaysEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.RETURN_POLICY)

    // Returns the day count as an unparsed string, or null when the option is absent.
    override fun returnPolicyDays(): String? =
        featureToggleRepository.getOption(FeatureKey.RETURN_POLICY, RemoteTogglesOption.RETURN_DAYS.optionKey)

    // This is the only lookup keyed by SystemFeatureKey instead of FeatureKey.
    override fun isOpenTelemetryEnabled(): Boolean {
        return featureToggleRepository.isEnabled(SystemFeatureKey.OPEN_TELEMETRY)
    }

    override fun isPreOwnedBagEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PRE_OWNED_BAG)
    }

    override fun isPaybackEnabled(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.PAYBACK)
    }

    override fun isAccountDeletionEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.ACCOUNT_DELETION)

    override fun getAccountDeletionURL(): String =
        featureToggleRepository.getOption(FeatureKey.ACCOUNT_DELETION, RemoteTogglesOption.URL.optionKey).orEmpty()

    // Like the pre-purchase check, this depends only on the option being "true", not on the
    // ANONYMOUS toggle.
    override fun isAnonymousPostPurchaseEnabled(): Boolean {
        return featureToggleRepository.getOption(
            FeatureKey.ANONYMOUS,
            RemoteTogglesOption.POST_PURCHASE.optionKey
        ).toBoolean()
    }

    override fun isPreOwnedPLPEnabled() :Boolean= featureToggleRepository.isEnabled(FeatureKey.PRE_OWNED_PLP)

    // Options whose key or value is null are filtered out before the !! assertions, so those never
    // throw. Wrapping in HashMap gives the caller its own mutable copy, which is empty when the
    // feature has no options.
    override fun getAllNonNullSplashOptions(): HashMap<String, String> {
        return HashMap(
            featureToggleRepository
                .getFeature(FeatureKey.SPLASH_CONTROL)
                .options
                ?.filter { it.optionKey != null && it.value != null }
                ?.associate { it.optionKey!! to it.value!! }
                .orEmpty()
        )
    }

    // Both mix-mode flags read options of MIX_MODE_CONTROL directly, without an isEnabled check on
    // the feature.
    override fun getPromotionsUsingMixMode(): Boolean {
        return featureToggleRepository.getOption(FeatureKey.MIX_MODE_CONTROL,  RemoteTogglesOption.PROMOTIONS_USING_MIX_MODE.optionKey).toBoolean()
    }

    override fun isMixModeOptionEnabled(): Boolean {
        return featureToggleRepository.getOption(FeatureKey.MIX_MODE_CONTROL,  RemoteTogglesOption.MIX_MODE_ENABLED.optionKey).toBoolean()
    }

    // Unlike the premium-brand parsing, spaces are kept. For example, "[1, 2]" gives ["1"," 2"].
    // Blank pieces are dropped, and a null option yields an empty list.
    override fun getMixModeBrandIds(): List<String> {
        return featureToggleRepository
            .getOption(FeatureKey.MIX_MODE_CONTROL,  RemoteTogglesOption.BRAND_IDS.optionKey)
            ?.replace("[", "")
            ?.replace("]", "")
            ?.split(",")
            ?.filter { it.isNotBlank() }
            .orEmpty()
    }

    override fun getUnavailablePaymentMethods(): String? =
        featureToggleRepository.getOption(FeatureKey.FF_CREDITS_V1, RemoteTogglesOption.UNAVAILABLE_PAYMENT_METHODS.optionKey)

    // A missing or non-integer option falls back to 0.
    override fun getCreditPendingDays(): Int {
        return featureToggleRepository.getOption(FeatureKey.FF_CREDITS_V1, RemoteTogglesOption.CREDIT_PENDING_DAYS.optionKey)?.toIntOrNull() ?: 0
    }

    override fun isFFCreditsV1Enabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.FF_CREDITS_V1)

    // True only when the option reads "true". The FF_CREDITS_V1 toggle is checked separately
    // through isFFCreditsV1Enabled.
    override fun isShowCreditsOnWishlistEnabled(): Boolean {
        return featureToggleRepository.getOption(FeatureKey.FF_CREDITS_V1, RemoteTogglesOption.SHOW_CREDITS_ON_WISHLIST.optionKey).toBoolean()
    }

    override fun isBRPayerEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.BR_PAYER)

    override fun isFeatureB2B2B2CEnabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.FEATURE_B2B2B2C)

    override fun isMarketPlaceV1Enabled(): Boolean = featureToggleRepository.isEnabled(FeatureKey.MARKETPLACE_V1)

    override fun showInAppUpdatesSuggested(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.IN_APP_UPDATES_SUGGESTED)

    }

    // These update-prompt getters use literal option keys and return the raw string, or null when
    // the option is absent.
    override fun getShowSuggestedUpdate(): String? =
        featureToggleRepository.getOption(FeatureKey.IN_APP_UPDATES_SUGGESTED, "prompt_suggested_update")

    override fun getSuggestedDefaultTime(): String? =
        featureToggleRepository.getOption(FeatureKey.IN_APP_UPDATES_SUGGESTED, "prompt_suggested_update_date")

    override fun showInAppUpdatesImmediate(): Boolean {
        return featureToggleRepository.isEnabled(FeatureKey.IN_APP_UPDATES_IMMEDIATE)
    }

    // Immediate-update counterpart of the suggested-update getters, read from
    // IN_APP_UPDATES_IMMEDIATE.
    override fun getShowImmediateUpdate(): String? =
        featureToggleRepository.getOption(FeatureKey.IN_APP_UPDATES_IMMEDIATE, "prompt_immediate_update")

    override fun getImmediateDefaultTime(): String? =
        featureToggleRepository.getOption(FeatureKey.IN_APP_UPDATES_IMMEDIATE, "prompt_immediate_update_date")
}
