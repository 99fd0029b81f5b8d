/*
 * Builds navigation directions for destinations reached from the sale discount screen. Each static
 * factory passes its arguments unchanged, in the same order, to the NavGraphDirections factory of
 * the same name and returns that result. The destinations and their argument rules are therefore
 * defined there rather than here. No factory keeps state, and unlike the refine sizes directions,
 * none builds an action of its own.
 */
package com.raldeno.farfetchshop.features.refine;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class SaleDiscountFragmentDirections {
    /**
     * isFromSt is forwarded as it is, with no check or transformation.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
        final boolean isFromSt) {
        return NavGraphDirections.openAccessDashboard(isFromSt);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
        @Nullable final String profileLink) {
        return NavGraphDirections.openAccessOnboarding(profileLink);
    }

    /**
     * bagLink may be null and is forwarded without a check.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable final String bagLink) {
        return NavGraphDirections.openBag(bagLink);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(final int stackId,
        @NonNull final Constants.AppPage appPage) {
        return NavGraphDirections.openBrands(stackId, appPage);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
        @NonNull final String name, @NonNull final String filterCategoryIds) {
        return NavGraphDirections.openCategorySubList(name, filterCategoryIds);
    }

    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
        final int productId, final int listedVariantId) {
        return NavGraphDirections.openDeepLinkProductDetail(productId, listedVariantId);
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
     * The non-null parameters are not checked here; they go straight to
     * NavGraphDirections.openPLP.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull final String title,
        @NonNull final FFSearchQuery searchQuery,
        @NonNull final ListingTrackingType listingTrackingType,
        final boolean isWithResetDrilldown) {
        return NavGraphDirections.openPLP(title, searchQuery, listingTrackingType,
            isWithResetDrilldown);
    }

    /**
     * listId and position may be null, and entryPoint is an unchecked int; all of them are passed
     * on in the same order.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(final int productId,
        final int stackId, final int entryPoint, @Nullable final String listId,
        @Nullable final String position) {
        return NavGraphDirections.openProductDetail(productId, stackId, entryPoint, listId,
            position);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
        @NonNull final String categorySplitIds, @NonNull final Constants.AppPage appPage,
        final int stackId) {
        return NavGraphDirections.openRecentlyViewedPLP(categorySplitIds, appPage, stackId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
        @NonNull final String categorySplitIds, @NonNull final Constants.AppPage appPage,
        @NonNull final String productId, final int stackId) {
        return NavGraphDirections.openRecommendationsPLP(categorySplitIds, appPage, productId,
            stackId);
    }

    /**
     * stackId comes before genderId here, the reverse of openYourWeeklyEditPLP, so two ints passed
     * in the wrong order would compile unnoticed.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
        @NonNull final String categorySplitIds, @NonNull final Constants.AppPage appPage,
        @NonNull final String sortingModel, final int stackId, final int genderId) {
        return NavGraphDirections.openRecommendedForYouPLP(categorySplitIds, appPage, sortingModel,
            stackId, genderId);
    }

    /**
     * searchQuery is the raw query text as a String, forwarded together with its entry point.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull final String searchQuery,
        @NonNull final SearchEntryPoint searchEntryPoint) {
        return NavGraphDirections.openSearch(searchQuery, searchEntryPoint);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    /**
     * genderId comes before stackId here, the opposite of openRecommendedForYouPLP; keep the order
     * in step with NavGraphDirections.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
        @NonNull final String title, @NonNull final Constants.AppPage appPage,
        @NonNull final String sortingModel, final int genderId, final int stackId) {
        return NavGraphDirections.openYourWeeklyEditPLP(title, appPage, sortingModel, genderId,
            stackId);
    }
}
