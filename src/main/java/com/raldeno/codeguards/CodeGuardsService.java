/*
 * Declares the read-only queries the app makes of its remote feature toggles, as one component
 * type marked CodeGuardComponent. Most members answer on or off. Others carry a number, a raw
 * string, a list or a map option, and a few take brand ids or merchant sets to answer for those
 * alone. There are no setters, so every answer comes from whichever implementation the component
 * supplies.
 */
package com.raldeno.codeguards;

import androidx.annotation.Nullable;

import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard;
import com.raldeno.codeguards.di.annotations.CodeGuardComponent;
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo;
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Boolean members report on/off states; nullable String members carry raw option values that may
 * be null, so callers must handle a missing value.
 */
@CodeGuardComponent
public interface CodeGuardsService {
    boolean isFFCreditsV1Enabled();

    boolean isDogTagEnabled();

    boolean isAutoAppliedPromoEnabled();

    /**
     * A count of days, not an on/off flag.
     */
    int getCreditPendingDays();

    boolean isOpenTelemetryEnabled();

    boolean isShowCreditsOnWishlistEnabled();

    boolean isGoogleCubesEnabled();

    boolean isPreSelectedSizeOnPDPEnabled();

    boolean isRedirectSalesEnabled();

    /**
     * Unlike the option strings marked Nullable, this return carries no nullability annotation.
     */
    String getRedirectSalesPDP();

    boolean isBagPassingSizeToPDPEnabled();

    boolean isWishlistPassingSizeToPDPEnabled();

    boolean isExternalPaymentFlowResilienceEnabled();

    /**
     * A single raw string, whereas getQuickCheckoutUnavailablePayments returns its values as a
     * list.
     */
    @Nullable String getUnavailablePaymentMethods();

    boolean isRemoveSavePaymentsDetailsEnabled();

    /**
     * These four in-app update options come back as nullable raw strings, left for the caller to
     * interpret.
     */
    @Nullable String getShowSuggestedUpdate();

    @Nullable String getShowImmediateUpdate();

    @Nullable String getSuggestedDefaultTime();

    @Nullable String getImmediateDefaultTime();

    boolean isPaybackEnabled();

    boolean isBRPayerEnabled();

    boolean isAnonymousEnabled();
    boolean isPremiumBrandsHomeEnabled();

    boolean isPremiumBrandsPDPEnabled();

    /**
     * Takes a brandId, unlike the brand-independent isPremiumBrandsPDPEnabled flag above.
     */
    boolean isPremiumBrandPDPEnabled(int brandId);

    /**
     * Answers for one brand id, like isPremiumBrandPDPEnabled.
     */
    boolean isPremiumBrandsHeaderEnabled(int brandId);

    boolean isHomePagePDPCalloutEnabled();

    @Nullable String getImageAcceptHeader();

    boolean isImageHeaderEnabled();

    /**
     * Returns a concrete HashMap keyed and valued by strings, rather than a Map.
     */
    HashMap<String, String> getAllNonNullSplashOptions();

    boolean showBeautyExperience();

    boolean isFeatureSplashControlEnabled();

    boolean isFeatureB2B2B2CEnabled();

    boolean isMarketPlaceV1Enabled();

    /**
     * Answers with an AnonymousMerchantState rather than a Boolean; merchantsInfo is a MutableSet,
     * so callers should not assume it comes back unchanged.
     */
    AnonymousMerchantState isAnonymousBrandMerchantDisabled(
        Set<Integer> brandIds,
        Set<AnonymousMerchantInfo> merchantsInfo
    );

    @Nullable String showCheckoutConfirmationAlert();

    boolean showMultiCategorySizeFilterExperience();

    @Nullable String anonymousBlockedBrands();

    @Nullable String anonymousBlockedMerchants();

    /**
     * The only anonymous option returned as a typed model rather than a raw string.
     */
    @Nullable AnonymousHiddenMerchantNameCheckoutCodeGuard anonymousBlockedMerchantNames();

    List<String> getQuickCheckoutUnavailablePayments();

    List<String> excludeFromRemoveSavePaymentsDetails();

    boolean isMixModeOptionEnabled();
    /**
     * Brand ids are held as strings here, while the brand checks above take Int, so convert before
     * comparing.
     */
    List<String> getMixModeBrandIds();

    /**
     * Category ids come back as Integers, unlike the string brand ids of getMixModeBrandIds.
     */
    List<Integer> getTailorEligibleCategories();

    boolean showPlpFiltersShoeScale();

    boolean isReviewAddToBagFlowEnabled();

    boolean isFinalSaleEnabled();

    boolean isOtpUpdateUserDetailsEnabled();
    boolean isPLPSizeScaleFilters();

    boolean isPreOwnedBagEnabled();

    boolean isPreOwnedPLPEnabled();

    boolean isPreOwnedPDPEnabled();

    boolean showInAppUpdatesSuggested();

    boolean showInAppUpdatesImmediate();

    boolean isTailorFitV3Enabled();

    boolean isTailorIncludeOutOfStockEnabled();

    boolean isTwoFactorAuthenticationEnabled();

    boolean isAuthenticationViaOTP();

    boolean showNonReturnableLabel();

    boolean isPaidReturnsEnabled();

    boolean isAnonymousPrePurchaseEnabled();

    boolean isAnonymousPostPurchaseEnabled();

    boolean isBestPriceEnabled();

    boolean isPaypalMagnesEnabled();

    boolean isMoEngageEnabled();

    @Nullable String returnPolicyDays();

    boolean isReturnPolicy30DaysEnabled();

    boolean isQuickCheckoutEnabled();

    boolean isContentInTheNavEnabled();

    /**
     * Answers a boolean despite its get prefix.
     */
    boolean getPromotionsUsingMixMode();

    /**
     * Values are typed Object, so each one is cast by the caller.
     */
    Map<String, Object> getFacebookConversionApiOption();

    /**
     * Not marked Nullable, unlike most raw option strings here.
     */
    String getAccountDeletionURL();

    boolean isAccountDeletionEnabled();
}
