/*
 * Lists the navigation actions reachable from the brands refine screen. Each static method passes
 * its arguments unchanged, in the same order, to the matching NavGraphDirections factory and
 * returns that result, so every destination here is a shared graph-level action rather than one
 * owned by this screen. @CheckResult flags any caller that builds a direction and then drops it
 * without navigating.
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

/**
 * Has no fields and no instance methods, so it is used only through its static factories.
 */
public class RefineBrandsFragmentDirections {

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean showDashboard) {
        return NavGraphDirections.openAccessDashboard(showDashboard);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
            @Nullable String source) {
        return NavGraphDirections.openAccessOnboarding(source);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable String navActionUrl) {
        return NavGraphDirections.openBag(navActionUrl);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(int brandPK,
            @NonNull Constants.AppPage nextPage) {
        // brandPK and nextPage are forwarded in their declared order, so any change to the
        // NavGraphDirections.openBrands signature must be mirrored here.
        return NavGraphDirections.openBrands(brandPK, nextPage);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String parentCategoryId, @NonNull String title) {
        return NavGraphDirections.openCategorySubList(parentCategoryId, title);
    }

    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
            int productId, int merchantId) {
        return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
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
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String screenTitle,
            @NonNull FFSearchQuery searchQuery,
            @NonNull ListingTrackingType listingTrackingType, boolean setResultOnBackPressed) {
        return NavGraphDirections.openPLP(screenTitle, searchQuery, listingTrackingType,
                setResultOnBackPressed);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
            int merchantId, int position, @Nullable String listingUUID,
            @Nullable String plpFeature) {
        return NavGraphDirections.openProductDetail(productId, merchantId, position, listingUUID,
                plpFeature);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
            @NonNull String title, @NonNull Constants.AppPage nextPage, int colorTheme) {
        return NavGraphDirections.openRecentlyViewedPLP(title, nextPage, colorTheme);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
            @NonNull String parentCategoryId, @NonNull Constants.AppPage nextPage,
            @NonNull String title, int colorTheme) {
        return NavGraphDirections.openRecommendationsPLP(parentCategoryId, nextPage, title,
                colorTheme);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String parentCategoryId, @NonNull Constants.AppPage nextPage,
            @NonNull String title, int colorTheme, int themeId) {
        return NavGraphDirections.openRecommendedForYouPLP(parentCategoryId, nextPage, title,
                colorTheme, themeId);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchField,
            @NonNull SearchEntryPoint searchEntryPoint) {
        return NavGraphDirections.openSearch(searchField, searchEntryPoint);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String parentCategoryId, @NonNull Constants.AppPage nextPage,
            @NonNull String title, int colorTheme, int themeId) {
        return NavGraphDirections.openYourWeeklyEditPLP(parentCategoryId, nextPage, title,
                colorTheme, themeId);
    }
}
