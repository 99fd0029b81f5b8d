/*
 * Supplies navigation directions for the do-not-sell information screen in the Me section, all of
 * them graph-wide actions. Each of the 19 static factories forwards its arguments in order to the
 * matching NavGraphDirections method and returns that object unchanged, so argument validation,
 * defaults and Bundle packing happen there. The set is the same as the forwarding factories of
 * MeAddressesFragmentDirections, which adds only its own address and postal-code actions.
 */
package com.raldeno.farfetchshop.features.me;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class MeDoNotSellInfoFragmentDirections {
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
            boolean source
    ) {
        return NavGraphDirections.openAccessDashboard(source);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
            @Nullable String source
    ) {
        return NavGraphDirections.openAccessOnboarding(source);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(
            @Nullable String from
    ) {
        return NavGraphDirections.openBag(from);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(
            int brandId,
            @NonNull Constants.AppPage brandName
    ) {
        return NavGraphDirections.openBrands(brandId, brandName);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String categoryId,
            @NonNull String categoryRef
    ) {
        return NavGraphDirections.openCategorySubList(categoryId, categoryRef);
    }

    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
            int productId,
            int colorId
    ) {
        return NavGraphDirections.openDeepLinkProductDetail(productId, colorId);
    }

    @CheckResult
    @NonNull
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    @CheckResult
    @NonNull
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    @CheckResult
    @NonNull
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    @CheckResult
    @NonNull
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

    /**
     * withCache and the other arguments pass straight through, so any change to their meaning or
     * defaults must be made on NavGraphDirections.openPLP.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(
            @NonNull String title,
            @NonNull FFSearchQuery searchQuery,
            @NonNull ListingTrackingType listingType,
            boolean withCache
    ) {
        return NavGraphDirections.openPLP(title, searchQuery, listingType, withCache);
    }

    /**
     * The three int ids are forwarded positionally; swapping merchantId, colorId and productId at
     * a call site still compiles but targets another product.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(
            int merchantId,
            int colorId,
            int productId,
            @Nullable String groupCode,
            @Nullable String trackingFilter
    ) {
        return NavGraphDirections.openProductDetail(
                merchantId, colorId, productId, groupCode, trackingFilter);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
            @NonNull String title,
            @NonNull Constants.AppPage sourceScreenName,
            int sourceAreaPosition
    ) {
        return NavGraphDirections.openRecentlyViewedPLP(title, sourceScreenName, sourceAreaPosition);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String title,
            @NonNull Constants.AppPage sourceScreenName,
            @NonNull String sourceAreaName,
            int sourceAreaPosition
    ) {
        return NavGraphDirections.openRecommendationsPLP(title, sourceScreenName, sourceAreaName, sourceAreaPosition);
    }

    /**
     * sourceAreaPosition and comesFromPageNumber are both ints in adjacent positions, so the order
     * at call sites must match this signature exactly.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String title,
            @NonNull Constants.AppPage sourceScreenName,
            @NonNull String comesFromReferralId,
            int sourceAreaPosition,
            int comesFromPageNumber
    ) {
        return NavGraphDirections.openRecommendedForYouPLP(
                title,
                sourceScreenName,
                comesFromReferralId,
                sourceAreaPosition,
                comesFromPageNumber
        );
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(
            @NonNull String categoryId,
            @NonNull SearchEntryPoint categoryRef
    ) {
        return NavGraphDirections.openSearch(categoryId, categoryRef);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    /**
     * The same caution applies to sourceAreaPosition and sourcePageNumber, which are forwarded to
     * NavGraphDirections in the order given.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String title,
            @NonNull Constants.AppPage sourceScreenName,
            @NonNull String sourceAreaName,
            int sourceAreaPosition,
            int sourcePageNumber
    ) {
        return NavGraphDirections.openYourWeeklyEditPLP(title, sourceScreenName, sourceAreaName, sourceAreaPosition, sourcePageNumber);
    }

}
