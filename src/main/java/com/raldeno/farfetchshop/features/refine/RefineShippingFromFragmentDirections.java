/*
 * Gives one screen static shortcuts to the navigation actions defined at graph level. Every method
 * passes its arguments unchanged, in the same order, to the matching NavGraphDirections method and
 * returns that method's result. None of them keeps state or checks its input, so the null rules
 * come from the annotations and from NavGraphDirections. CheckResult makes lint warn when a return
 * value is dropped, because these methods only build a directions object and do not navigate.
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

public class RefineShippingFromFragmentDirections {
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
            boolean isAuthenticated) {
        return NavGraphDirections.openAccessDashboard(isAuthenticated);
    }

    /**
     * source may be null and is handed on without a default.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable
            String source) {
        return NavGraphDirections.openAccessOnboarding(source);
    }

    /**
     * trackSource may be null; no value is substituted here.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBag openBag(@Nullable String trackSource) {
        return NavGraphDirections.openBag(trackSource);
    }

    /**
     * instructions is a plain int. Its meaning and allowed range are decided by
     * NavGraphDirections.openBrands, not here.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenBrands openBrands(int instructions,
            @NonNull Constants.AppPage appPage) {
        return NavGraphDirections.openBrands(instructions, appPage);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenCategorySubList openCategorySubList(
            @NonNull String title, @NonNull String path) {
        return NavGraphDirections.openCategorySubList(title, path);
    }

    /**
     * Returns the general NavDirections type, since the forwarded call takes no arguments and this
     * method declares no specific class.
     */
    @CheckResult
    @NonNull
    public static NavDirections openCommunicationPreferences() {
        return NavGraphDirections.openCommunicationPreferences();
    }

    /**
     * productId and merchantId are both int, so swapping them at a call site compiles without
     * warning. The order here must match NavGraphDirections.
     */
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

    /**
     * The four arguments are passed in declaration order. Three are non-null objects, and the
     * boolean has no default here.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenPLP openPLP(@NonNull String categoryPath,
            @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType type,
            boolean useSearchSpotLight) {
        return NavGraphDirections.openPLP(categoryPath, searchQuery, type, useSearchSpotLight);
    }

    /**
     * sourceListUrl and trackingName may be null. The three int ids carry the same silent-swap
     * risk as in openDeepLinkProductDetail.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
            int merchantId, int categoryId, @Nullable String sourceListUrl,
            @Nullable String trackingName) {
        return NavGraphDirections.openProductDetail(productId, merchantId, categoryId, sourceListUrl, trackingName);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String
            title, @NonNull Constants.AppPage appPage, int listCount) {
        return NavGraphDirections.openRecentlyViewedPLP(title, appPage, listCount);
    }

    /**
     * productId is a String here, unlike the int id in openProductDetail, so a numeric id must be
     * converted to text before the call.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull
            String productId, @NonNull Constants.AppPage appPage, @NonNull String listId, int listCount) {
        return NavGraphDirections.openRecommendationsPLP(productId, appPage, listId, listCount);
    }

    /**
     * Has the same parameter list as openYourWeeklyEditPLP. selectedForExperimentId and listCount
     * are both int and easy to swap.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
            @NonNull String title, @NonNull Constants.AppPage appPage, @NonNull String itemId,
            int selectedForExperimentId, int listCount) {
        return NavGraphDirections.openRecommendedForYouPLP(title, appPage, itemId, selectedForExperimentId, listCount);
    }

    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchTerm,
            @NonNull SearchEntryPoint entryPoint) {
        return NavGraphDirections.openSearch(searchTerm, entryPoint);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWishlist() {
        return NavGraphDirections.openWishlist();
    }

    /**
     * Matches openRecommendedForYouPLP argument for argument and differs only in which graph
     * action it forwards to.
     */
    @CheckResult
    @NonNull
    public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
            @NonNull String title, @NonNull Constants.AppPage appPage, @NonNull String itemId,
            int selectedForExperimentId, int listCount) {
        return NavGraphDirections.openYourWeeklyEditPLP(title, appPage, itemId, selectedForExperimentId, listCount);
    }
}
