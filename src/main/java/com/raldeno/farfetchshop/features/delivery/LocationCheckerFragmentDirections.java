/*
 * Exposes the app graph's global navigation actions from the location checker screen. Each method
 * forwards to the matching NavGraphDirections factory and returns its result. Most pass their
 * parameters through unchanged; a few fill in fixed values or convert a parameter, as noted at
 * those methods.
 */
package com.raldeno.farfetchshop.features.delivery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class LocationCheckerFragmentDirections {
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(int letterIndex, @NonNull Constants.AppPage appPage) {
        return NavGraphDirections.openBrands(letterIndex, appPage);
    }

    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String categoryGender,
            @NonNull String categoryId) {
        return NavGraphDirections.openCategorySubList(categoryGender, categoryId);
    }

    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int merchantId) {
        // Passes -1 and two nulls for the three trailing parameters of
        // NavGraphDirections.openProductDetail; callers cannot set them through this method.
        return NavGraphDirections.openProductDetail(productId, merchantId, -1, null, null);
    }

    @NonNull
    public static NavGraphDirections.OpenElevatedPLP openElevatedPLP(@NonNull FFSearchQuery elevatedQuery,
            @NonNull String gender) {
        return NavGraphDirections.openElevatedPLP(elevatedQuery, gender);
    }

    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String title, @NonNull FFSearchQuery searchQuery,
            @NonNull ListingTrackingType trackingType) {
        // The fourth argument is always false here; callers have no way to change it.
        return NavGraphDirections.openPLP(title, searchQuery, trackingType, false);
    }

    /**
     * Actions without arguments return plain NavDirections instead of a dedicated action type.
     */
    @NonNull
    public static NavDirections openHome() {
        return NavGraphDirections.openHome();
    }

    /**
     * email may be null and is forwarded as is.
     */
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String email) {
        return NavGraphDirections.openAccessOnboarding(email);
    }

    @NonNull
    public static NavDirections openOrderList() {
        return NavGraphDirections.openOrderList();
    }

    @NonNull
    public static NavDirections openExclusives() {
        return NavGraphDirections.openExclusives();
    }

    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String gender,
            @NonNull SearchEntryPoint searchEntryPoint) {
        return NavGraphDirections.openSearch(gender, searchEntryPoint);
    }

    @NonNull
    public static NavDirections openMe() {
        return NavGraphDirections.openMe();
    }

    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable String email) {
        return NavGraphDirections.openBag(email);
    }

    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean showCreditCardTab) {
        return NavGraphDirections.openAccessDashboard(showCreditCardTab);
    }

    @NonNull
    public static NavGraphDirections.OpenInAppWebView openInAppWebView(@NonNull String title, @NonNull String url) {
        return NavGraphDirections.openInAppWebView(title, url);
    }

    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String merchandisingCover,
            @NonNull Constants.AppPage page, @NonNull RecommendationsStrategy strategy, int position) {
        // Only the strategy's name, from getStrategyName(), is passed on, so strategy must be
        // non-null.
        return NavGraphDirections.openRecommendationsPLP(merchandisingCover, page, strategy.getStrategyName(), position);
    }
}
