/*
 * Lists the navigation actions reachable from the refine attribute screen. Every method passes its
 * arguments unchanged to the matching NavGraphDirections factory and returns that result, so all
 * of these are graph-wide actions, not routes specific to this screen. Methods whose action takes
 * arguments return the typed NavGraphDirections class, which carries those values. The rest return
 * plain NavDirections. Each is marked CheckResult because building the directions does nothing
 * until the result is passed to a NavController.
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

public class RefineAttributeFragmentDirections {
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
            boolean fromCrashAuditLogin) {
        return NavGraphDirections.openAccessDashboard( fromCrashAuditLogin);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
            @Nullable String analyticsReferrer) {
        return NavGraphDirections.openAccessOnboarding( analyticsReferrer);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable String source) {
        return NavGraphDirections.openBag( source);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(int id, @NonNull Constants.AppPage origin) {
        return NavGraphDirections.openBrands( id, origin);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String categoryPath, @NonNull String categoryName) {
        return NavGraphDirections.openCategorySubList( categoryPath, categoryName);
    }

    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
            int productId, int variantId) {
        return NavGraphDirections.openDeepLinkProductDetail( productId, variantId);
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

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String searchEntry,
            @NonNull FFSearchQuery query, @NonNull ListingTrackingType listingTrackingType,
            boolean showRefineOnLoad) {
        return NavGraphDirections.openPLP( searchEntry, query, listingTrackingType,
                showRefineOnLoad);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int position,
            int totalCount, @Nullable String previousScreenName,
            @Nullable String previousScreenType) {
        return NavGraphDirections.openProductDetail( productId, position, totalCount, previousScreenName, previousScreenType);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
            @NonNull String stylistName, @NonNull Constants.AppPage previousScreenType, int previousScreenId) {
        return NavGraphDirections.openRecentlyViewedPLP( stylistName, previousScreenType, previousScreenId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String stylistName, @NonNull Constants.AppPage previousScreenType,
            @NonNull String stylistHandle, int previousScreenId) {
        return NavGraphDirections.openRecommendationsPLP( stylistName, previousScreenType, stylistHandle, previousScreenId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String stylistName, @NonNull Constants.AppPage previousScreenType,
            @NonNull String stylistHandle, int previousScreenId, int previousIndex) {
        return NavGraphDirections.openRecommendedForYouPLP( stylistName, previousScreenType, stylistHandle, previousScreenId, previousIndex);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String query,
            @NonNull SearchEntryPoint entryPoint) {
        return NavGraphDirections.openSearch( query, entryPoint);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String stylistName, @NonNull Constants.AppPage previousScreenType,
            @NonNull String stylistHandle, int previousScreenId, int previousIndex) {
        return NavGraphDirections.openYourWeeklyEditPLP( stylistName, previousScreenType, stylistHandle, previousScreenId, previousIndex);
    }
}
