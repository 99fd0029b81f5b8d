/*
 * Exposes remote feature toggles as typed getters. Each getter picks a FeatureKey and either asks
 * whether it is enabled or reads one named option from it, then converts the option string:
 * toBoolean, toIntOrNull with a fallback of 0, orEmpty, or a comma list through listOption. Some
 * getters return the raw string and leave parsing to the caller. isAnonymousBrandMerchantDisabled
 * parses three JSON options of ANONYMOUS with the shared Gson instance and combines them into one
 * merchant state. The two size-passing getters also require the pre-selected-size toggle to be
 * enabled.
 */
package com.raldeno.data.helpers

import com.raldeno.codeguards.RemoteTogglesOption
import com.raldeno.data.repositories.BaseFeatureKey
import com.raldeno.domainmodels.anonymous.AnonymousBlockedBrands
import com.raldeno.domainmodels.anonymous.AnonymousBlockedMerchants
import com.raldeno.domainmodels.anonymous.AnonymousHiddenMerchantName
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState
import com.raldeno.sdk.provider.GsonProvider

/**
 * Remote feature toggles and their options, read from the feature store on every call.
 */
object CodeGuardsRemoteTogglesHelper {

    /**
     * The string, not the entry name, is what each entry exposes as featureKeyName. Changing a
     * string points the entry at a different remote toggle. Names and strings do not always match,
     * for example IMAGE_HEADERS uses the image_format key and OPEN_TELEMETRY uses a system key, so
     * trace a remote key by its string.
     */
    enum class FeatureKey(override val featureKeyName: String) : BaseFeatureKey {
        ACCOUNT_DELETION("andapp_feature_account_deletion"),
        ACCOUNT_VERIFICATION_EMAIL("andapp_feature_account_verification_email"),
        ADD_TO_BAG_FROM_SIZE_GUIDE("andapp_feature_add_to_bag_from_size_guide"),
        ANONYMOUS("andapp_feature_anonymous"),
        AUTHENTICATION_VIA_OTP("andapp_feature_authentication_via_otp"),
        BAG_RECOMMENDATIONS("andapp_feature_bag_recommendations"),
        BEAUTY_INITIATIVE("andapp_feature_beauty_initiative"),
        BEST_PRICE("andapp_feature_best_price"),
        CONTENT_IN_THE_NAV("andapp_feature_content_in_the_nav"),
        CONTEXTUAL_FILTERS("andapp_feature_contextual_filters"),
        COREMEDIA_CONTACT_US("andapp_feature_coremedia_contact_us"),
        DOGTAG_RX("andapp_feature_dogtag_rx"),
        DYNAMIC_HIGHLIGHTS("andapp_feature_dynamic_highlights"),
        EDD_PDP("andapp_feature_edd_pdp"),
        ELEVATED_PLP("andapp_feature_elevated_plp"),
        EXTERNAL_PAYMENT_FLOW_RESILIENCE("andapp_feature_external_payment_flow_resilience"),
        FF_CREDITS_V1("andapp_feature_ff_credits_v1"),
        FF_FOR_YOU("andapp_feature_ff_for_you"),
        FINAL_SALE("andapp_feature_final_sale"),
        GOOGLE_CUBES("andapp_feature_google_cubes"),
        IMAGE_HEADERS("andapp_feature_image_format"),
        INFORM_ACT("andapp_feature_inform_act"),
        IN_APP_UPDATES_IMMEDIATE("andapp_feature_in_app_updates_immediate"),
        IN_APP_UPDATES_SUGGESTED("andapp_feature_in_app_updates_suggested"),
        MULTI_CAT_SIZE_FILTERS("andapp_feature_multi_cat_size_filters"),
        OPEN_TELEMETRY("andapp_system_open_telemetry"),
        PAID_RETURNS("andapp_feature_paid_returns"),
        PAYBACK("andapp_feature_payback"),
        PDP_SELLER_DETAILS("andapp_feature_pdp_seller_details"),
        PLP_FILTERS_SHOES_SCALE("andapp_feature_plp_filters_shoes_scale"),
        PRE_SELECTED_SIZE_ON_PDP("andapp_feature_pre_selected_size_on_pdp"),
        PRODUCT_LINES("andapp_feature_product_lines"),
        QC_EXTEND_PAYMENT_METHODS("andapp_feature_qc_extend_payment_methods_available"),
        REDIRECT_SALES_PDP("andapp_feature_redirect_sales_pdp"),
        REMOVE_SAVE_PAYMENTS_DETAILS("andapp_feature_remove_save_payments_details"),
        RETURN_POLICY("andapp_feature_return_policy"),
        REVIEW_ADD_TO_BAG_FLOW("andapp_feature_review_add_to_bag_flow"),
        SEARCH_SPOTLIGHT("andapp_feature_search_spotlight"),
        SUBSCRIBED_MEMBERS_GROWTH_ME("andapp_feature_subscribed_members_growth_me"),
        SUBSCRIBED_MEMBERS_GROWTH_NIBIS("andapp_feature_subscribed_members_growth_nibis"),
        SUBSCRIBED_MEMBERS_GROWTH_WISHLIST("andapp_feature_subscribed_members_growth_wishlist"),
        TAILOR_FIT_V3("andapp_feature_tailor_fit_v3")
    }

    /**
     * Reads the option named by the RemoteTogglesOption's optionKey under this feature. The result
     * stays nullable, so each getter chooses its own fallback.
     */
    private fun FeatureKey.option(key: RemoteTogglesOption): String? = getOption(key.optionKey)

    /** Comma separated option value, spaces removed and empty entries dropped. */
    private fun FeatureKey.listOption(key: RemoteTogglesOption): List<String> =
        option(key)?.split(",")?.map { it.replace(" ", "") }?.filter { it.isNotEmpty() }.orEmpty()

    /**
     * Gives an empty string, never null, when the URL option is not set.
     */
    val accountDeletionURL: String
        get() = FeatureKey.ACCOUNT_DELETION.option(RemoteTogglesOption.URL).orEmpty()

    fun isAccountDeletionEnabled(): Boolean = FeatureKey.ACCOUNT_DELETION.isEnabled()

    /**
     * Raw JSON, or null when unset. It is parsed only inside isAnonymousBrandMerchantDisabled, as
     * are the two options below.
     */
    fun anonymousBlockedBrands(): String? = FeatureKey.ANONYMOUS.option(RemoteTogglesOption.BRANDS)

    fun anonymousBlockedMerchants(): String? = FeatureKey.ANONYMOUS.option(RemoteTogglesOption.MERCHANTS)

    fun anonymousBlockedMerchantNames(): String? = FeatureKey.ANONYMOUS.option(RemoteTogglesOption.MERCHANT_NAMES)

    /**
     * A hidden merchant name contained in a seller name wins with VIRTUAL_MERCHANT; HIDE_MERCHANT
     * needs both a blocked brand and a blocked merchant; anything else is DISABLED.
     */
    @JvmStatic
    fun isAnonymousBrandMerchantDisabled(
        brandIds: Set<Int>,
        merchantsInfo: Set<AnonymousMerchantInfo>
    ): AnonymousMerchantState {
        // One Gson instance is shared across the three parses below.
        val gson = GsonProvider.getInstance()
        // Any exception thrown inside, such as malformed JSON in one option, makes the whole
        // result DISABLED. A null option makes Gson return null, which ?.items.orEmpty() turns
        // into an empty list, so an unset option blocks nothing.
        return try {
            val hiddenNames = gson.fromJson(anonymousBlockedMerchantNames(), AnonymousHiddenMerchantName::class.java)
                ?.items.orEmpty().map { it.merchantName }
            // Uses a substring match: the hidden name "Outlet" matches the seller "Big Outlet
            // Store". This check runs first, so a match returns VIRTUAL_MERCHANT whatever the
            // brand and merchant lists hold.
            if (merchantsInfo.any { info -> hiddenNames.any { info.merchantName.contains(it) } }) {
                return AnonymousMerchantState.VIRTUAL_MERCHANT
            }
            val brandBlocked = gson.fromJson(anonymousBlockedBrands(), AnonymousBlockedBrands::class.java)
                ?.items.orEmpty().any { it.brandId in brandIds }
            val merchantIds = merchantsInfo.map { it.merchantId }
            val merchantBlocked = gson.fromJson(anonymousBlockedMerchants(), AnonymousBlockedMerchants::class.java)
                ?.items.orEmpty().any { it.merchantId in merchantIds }
            // Both lists must hit. With brand 12 and merchant 7 blocked, brandIds {12} and a
            // merchant with id 7 give HIDE_MERCHANT. The same input without merchant 7 gives
            // DISABLED.
            if (brandBlocked && merchantBlocked) AnonymousMerchantState.HIDE_MERCHANT else AnonymousMerchantState.DISABLED
        } catch (e: Exception) {
            // Reached only when parsing or matching throws. The early VIRTUAL_MERCHANT return
            // inside the try is not affected.
            AnonymousMerchantState.DISABLED
        }
    }

    fun isAnonymousEnabled(): Boolean = FeatureKey.ANONYMOUS.isEnabled()

    /**
     * Kotlin's toBoolean is true only for "true" in any letter case, so a missing or differently
     * spelled value gives false. This holds for every toBoolean getter here.
     */
    fun isAnonymousPrePurchaseEnabled(): Boolean =
        FeatureKey.ANONYMOUS.option(RemoteTogglesOption.PRE_PURCHASE).toBoolean()

    fun isAnonymousPostPurchaseEnabled(): Boolean =
        FeatureKey.ANONYMOUS.option(RemoteTogglesOption.POST_PURCHASE).toBoolean()

    /**
     * For example, "visa, , mastercard" becomes [visa, mastercard].
     */
    fun excludeFromRemoveSavePaymentsDetails(): List<String> =
        FeatureKey.REMOVE_SAVE_PAYMENTS_DETAILS.listOption(RemoteTogglesOption.EXCLUDE_PAYMENTS)

    /**
     * A missing or non-numeric value such as "abc" gives 0.
     */
    fun getCreditPendingDays(): Int =
        FeatureKey.FF_CREDITS_V1.option(RemoteTogglesOption.CREDIT_PENDING_DAYS)?.toIntOrNull() ?: 0

    fun getImageAcceptHeader(): String =
        FeatureKey.IMAGE_HEADERS.option(RemoteTogglesOption.ACCEPT_HEADER).orEmpty()

    fun getQuickCheckoutUnavailablePayments(): List<String> =
        FeatureKey.QC_EXTEND_PAYMENT_METHODS.listOption(RemoteTogglesOption.QC_UNAVAILABLE_PAYMENTS)

    /**
     * Entries that are not integers are dropped: "1, x,3" gives [1, 3].
     */
    fun getTailorEligibleCategories(): List<Int> =
        FeatureKey.TAILOR_FIT_V3.listOption(RemoteTogglesOption.TAILOR_ELIGIBLE_CATEGORIES).mapNotNull { it.toIntOrNull() }

    /**
     * Returned unparsed, unlike the list-shaped payment options above.
     */
    fun getUnavailablePaymentMethods(): String? =
        FeatureKey.FF_CREDITS_V1.option(RemoteTogglesOption.UNAVAILABLE_PAYMENT_METHODS)

    fun isAccountVerificationEmailEnabled(): Boolean = FeatureKey.ACCOUNT_VERIFICATION_EMAIL.isEnabled()

    fun isAuthenticationViaOTP(): Boolean = FeatureKey.AUTHENTICATION_VIA_OTP.isEnabled()

    fun isPreSelectedSizeOnPDPEnabled(): Boolean = FeatureKey.PRE_SELECTED_SIZE_ON_PDP.isEnabled()

    /**
     * Because && short-circuits, the option is read only when the parent toggle is enabled. A true
     * option under a disabled toggle still gives false, as in the wishlist getter below.
     */
    fun isBagPassingSizeToPDPEnabled(): Boolean = isPreSelectedSizeOnPDPEnabled() &&
        FeatureKey.PRE_SELECTED_SIZE_ON_PDP.option(RemoteTogglesOption.IS_BAG_PASSING_SIZE_TO_PDP).toBoolean()

    fun isWishlistPassingSizeToPDPEnabled(): Boolean = isPreSelectedSizeOnPDPEnabled() &&
        FeatureKey.PRE_SELECTED_SIZE_ON_PDP.option(RemoteTogglesOption.IS_WISHLIST_PASSING_SIZE_TO_PDP).toBoolean()

    fun isBagRecommendationsEnabled(): Boolean = FeatureKey.BAG_RECOMMENDATIONS.isEnabled()

    fun isBestPriceEnabled(): Boolean = FeatureKey.BEST_PRICE.isEnabled()

    fun isContentInTheNavEnabled(): Boolean = FeatureKey.CONTENT_IN_THE_NAV.isEnabled()

    fun isContextualFiltersEnabled(): Boolean = FeatureKey.CONTEXTUAL_FILTERS.isEnabled()

    fun isDogTagEnabled(): Boolean = FeatureKey.DOGTAG_RX.isEnabled()

    fun isDynamicHighlightsEnabled(): Boolean = FeatureKey.DYNAMIC_HIGHLIGHTS.isEnabled()

    fun isEddPdpEnabled(): Boolean = FeatureKey.EDD_PDP.isEnabled()

    fun isElevatedPLPEnabled(): Boolean = FeatureKey.ELEVATED_PLP.isEnabled()

    fun isExternalPaymentFlowResilienceEnabled(): Boolean = FeatureKey.EXTERNAL_PAYMENT_FLOW_RESILIENCE.isEnabled()

    /**
     * Returns the raw option string, not a Boolean; interpreting it is left to the caller.
     */
    fun showCheckoutConfirmationAlert(): String? =
        FeatureKey.EXTERNAL_PAYMENT_FLOW_RESILIENCE.option(RemoteTogglesOption.SHOULD_SHOW_CONFIRMATION_ALERT)

    fun isFFCreditsV1Enabled(): Boolean = FeatureKey.FF_CREDITS_V1.isEnabled()

    /**
     * Reads the option whether or not FF_CREDITS_V1 itself is enabled.
     */
    fun isShowCreditsOnWishlistEnabled(): Boolean =
        FeatureKey.FF_CREDITS_V1.option(RemoteTogglesOption.SHOW_CREDITS_ON_WISHLIST).toBoolean()

    fun isFFForYouEnabled(): Boolean = FeatureKey.FF_FOR_YOU.isEnabled()

    fun isGoogleCubesEnabled(): Boolean = FeatureKey.GOOGLE_CUBES.isEnabled()

    fun isImageHeaderEnabled(): Boolean = FeatureKey.IMAGE_HEADERS.isEnabled()

    fun isInformActEnabled(): Boolean = FeatureKey.INFORM_ACT.isEnabled()

    fun isOpenTelemetryEnabled(): Boolean = FeatureKey.OPEN_TELEMETRY.isEnabled()

    fun isPDPSellerDetailsEnabled(): Boolean = FeatureKey.PDP_SELLER_DETAILS.isEnabled()

    fun isPaidReturnsEnabled(): Boolean = FeatureKey.PAID_RETURNS.isEnabled()

    fun isPaybackEnabled(): Boolean = FeatureKey.PAYBACK.isEnabled()

    fun isProductLinesEnabled(): Boolean = FeatureKey.PRODUCT_LINES.isEnabled()

    fun isQuickCheckoutEnabled(): Boolean = FeatureKey.QC_EXTEND_PAYMENT_METHODS.isEnabled()

    fun isRedirectSalesEnabled(): Boolean = FeatureKey.REDIRECT_SALES_PDP.isEnabled()

    fun isRemoveSavePaymentsDetailsEnabled(): Boolean = FeatureKey.REMOVE_SAVE_PAYMENTS_DETAILS.isEnabled()

    /**
     * Checks only the toggle; the number of days is a separate option read by returnPolicyDays.
     */
    fun isReturnPolicy30DaysEnabled(): Boolean = FeatureKey.RETURN_POLICY.isEnabled()

    fun returnPolicyDays(): String? = FeatureKey.RETURN_POLICY.option(RemoteTogglesOption.RETURN_DAYS)

    fun isReviewAddToBagFlowEnabled(): Boolean = FeatureKey.REVIEW_ADD_TO_BAG_FLOW.isEnabled()

    fun isSearchSpotlightEnabled(): Boolean = FeatureKey.SEARCH_SPOTLIGHT.isEnabled()

    fun isSubscribedMembersGrowthEnabledOnMe(): Boolean = FeatureKey.SUBSCRIBED_MEMBERS_GROWTH_ME.isEnabled()

    fun isSubscribedMembersGrowthEnabledOnNIBIS(): Boolean = FeatureKey.SUBSCRIBED_MEMBERS_GROWTH_NIBIS.isEnabled()

    fun isSubscribedMembersGrowthEnabledOnWishlist(): Boolean = FeatureKey.SUBSCRIBED_MEMBERS_GROWTH_WISHLIST.isEnabled()

    fun isTailorFitV3Enabled(): Boolean = FeatureKey.TAILOR_FIT_V3.isEnabled()

    /**
     * Like the credits option, this is read without checking whether TAILOR_FIT_V3 is enabled.
     */
    fun isTailorIncludeOutOfStockEnabled(): Boolean =
        FeatureKey.TAILOR_FIT_V3.option(RemoteTogglesOption.TAILOR_INCLUDE_OUT_OF_STOCK).toBoolean()

    fun isUseCoremediaContactUsEnabled(): Boolean = FeatureKey.COREMEDIA_CONTACT_US.isEnabled()

    fun showAddToBagFromSizeGuide(): Boolean = FeatureKey.ADD_TO_BAG_FROM_SIZE_GUIDE.isEnabled()

    fun showBeautyExperience(): Boolean = FeatureKey.BEAUTY_INITIATIVE.isEnabled()

    fun showInAppUpdatesImmediate(): Boolean = FeatureKey.IN_APP_UPDATES_IMMEDIATE.isEnabled()

    fun showInAppUpdatesSuggested(): Boolean = FeatureKey.IN_APP_UPDATES_SUGGESTED.isEnabled()

    fun showMultiCategorySizeFilterExperience(): Boolean = FeatureKey.MULTI_CAT_SIZE_FILTERS.isEnabled()

    /**
     * The FINAL_SALE toggle is what drives the non-returnable label.
     */
    fun showNonReturnableLabel(): Boolean = FeatureKey.FINAL_SALE.isEnabled()

    fun showPlpFiltersShoeScale(): Boolean = FeatureKey.PLP_FILTERS_SHOES_SCALE.isEnabled()
}
