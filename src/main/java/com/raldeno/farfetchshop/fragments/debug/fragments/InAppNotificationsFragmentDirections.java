/*
 * Supplies navigation actions from the in-app notifications screen to app-wide destinations: home,
 * bag, wishlist, search, product listings, product detail, brands, categories, web views and the
 * access screens. Each static method forwards its arguments to the matching NavGraphDirections
 * factory and returns that action unchanged, so callers hand it to a navigation controller as they
 * would a graph-level action. A few methods fill in fixed values for parameters the caller cannot
 * supply, and one converts a strategy object to its name before forwarding.
 */
package com.raldeno.farfetchshop.fragments.debug.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

/**
 * Holds only static methods and no state; adding a destination means adding another method that
 * delegates to NavGraphDirections with the same parameter order.
 */
public class InAppNotificationsFragmentDirections {
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean openedFromNotification) {
        return NavGraphDirections.openAccessDashboard(openedFromNotification);
    }

    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String referrer) {
        return NavGraphDirections.openAccessOnboarding(referrer);
    }

    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable String source) {
        return NavGraphDirections.openBag(source);
    }

    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(int currentTab, @NonNull Constants.AppPage fromPage) {
        return NavGraphDirections.openBrands(currentTab, fromPage);
    }

    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String categoryId, @NonNull String categoryName) {
        return NavGraphDirections.openCategorySubList(categoryId, categoryName);
    }

    @NonNull
    public static NavGraphDirections.OpenElevatedPLP openElevatedPLP(@NonNull FFSearchQuery searchQuery, @NonNull String title) {
        return NavGraphDirections.openElevatedPLP(searchQuery, title);
    }

    /**
     * Destinations that take no arguments return the plain NavDirections type rather than a typed
     * action class.
     */
    @NonNull
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    @NonNull
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    @NonNull
    public static NavGraphDirections.OpenInAppWebView openInAppWebView(@NonNull String title, @NonNull String url) {
        return NavGraphDirections.openInAppWebView(title, url);
    }

    @NonNull
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    @NonNull
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String title, @NonNull FFSearchQuery searchQuery,
                                                     @NonNull ListingTrackingType trackingType) {
        // The caller cannot set the fourth argument; it is always false for listings opened from
        // here.
        return NavGraphDirections.openPLP(title, searchQuery, trackingType, false);
    }

    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int variantId) {
        // Only the product and variant ids come from the caller; the remaining three arguments are
        // fixed to -1, null and null.
        return NavGraphDirections.openProductDetail(productId, variantId, -1, null, null);
    }

    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String recommendationsId,
                                                                                   @NonNull Constants.AppPage appPage,
                                                                                   @NonNull RecommendationsStrategy recommendationsStrategy,
                                                                                   int recommendationsCount) {
        // The strategy object is reduced to the string from getStrategyName before forwarding, so
        // the destination receives a name rather than the object, and a null strategy throws here
        // before any action is built.
        return NavGraphDirections.openRecommendationsPLP(recommendationsId, appPage, recommendationsStrategy.getStrategyName(), recommendationsCount);
    }

    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String query, @NonNull SearchEntryPoint searchEntryPoint) {
        return NavGraphDirections.openSearch(query, searchEntryPoint);
    }

    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }
}
