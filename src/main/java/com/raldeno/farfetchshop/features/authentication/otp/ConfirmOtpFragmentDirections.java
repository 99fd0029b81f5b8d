/*
 * Supplies the navigation actions reachable from the OTP confirmation screen as static factories.
 * Each one forwards its arguments unchanged, in the same order, to the factory of the same name on
 * NavGraphDirections and returns that result. The class keeps no state, so the methods can be
 * called in any order. Actions that take no arguments come back as a plain NavDirections. Actions
 * that take arguments come back as the nested NavGraphDirections type for that action.
 * @CheckResult lets lint flag any call site that discards the returned directions instead of
 * passing them on to navigate.
 */
package com.raldeno.farfetchshop.features.authentication.otp;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class ConfirmOtpFragmentDirections {
  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    // Reuses the graph-level action rather than declaring one for this screen, so this screen
    // reaches the wishlist by the same action as any other caller of NavGraphDirections.
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId, int sizeId) {
    // Both ids are plain ints passed in the order productId then sizeId, so swapping them at a
    // call site still compiles and silently opens the wrong product or size.
    return NavGraphDirections.openDeepLinkProductDetail(productId, sizeId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String categoryId,
      @NonNull String categoryName) {
    // Nothing is checked here: the @NonNull annotations on the id and name are the only guard
    // before they reach the graph action.
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String categoryId, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType trackingType, boolean isShop) {
    // The query, tracking type and shop flag travel together into the listing action untouched;
    // isShop is a bare boolean, so its meaning rests entirely on the receiving destination.
    return NavGraphDirections.openPLP(categoryId, query, trackingType, isShop);
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String query, @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(query, entryPoint);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage pageTitle, int recentlyViewedLimit) {
    // recentlyViewedLimit is forwarded as given, with no range check, so zero or a negative value
    // reaches the destination as-is.
    return NavGraphDirections.openRecentlyViewedPLP(categoryId, pageTitle, recentlyViewedLimit);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage pageTitle, @NonNull String recommendationId, int recommendationLimit) {
    return NavGraphDirections.openRecommendationsPLP(categoryId, pageTitle, recommendationId, recommendationLimit);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage pageTitle, @NonNull String recommendationId, int recommendationLimit,
      int recommendationOffset) {
    // Limit comes before offset and both are ints: a call meant as limit 20, offset 40 but written
    // as (40, 20) compiles and asks for a different page.
    return NavGraphDirections.openRecommendedForYouPLP(categoryId, pageTitle, recommendationId, recommendationLimit, recommendationOffset);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean deactivated) {
    return NavGraphDirections.openAccessDashboard(deactivated);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int merchantId, int sizeId,
      @Nullable String recentlyViewedRecommendation,
      @Nullable String recommendationId) {
    // Only the two trailing strings may be null; the three ints have no absent value here, so
    // every caller must supply merchantId and sizeId.
    return NavGraphDirections.openProductDetail(productId, merchantId, sizeId, recentlyViewedRecommendation,
        recommendationId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int tabIndexBrandLetter, @NonNull Constants.AppPage sourcePage) {
    return NavGraphDirections.openBrands(tabIndexBrandLetter, sourcePage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String transitionName) {
    // transitionName may be null and is forwarded unchanged.
    return NavGraphDirections.openBag(transitionName);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage pageTitle, @NonNull String recommendation, int recommendationLimit,
      int recommendationOffset) {
    // Keeps the same limit-then-offset order as openRecommendedForYouPLP, so the two calls can be
    // swapped without reordering arguments.
    return NavGraphDirections.openYourWeeklyEditPLP(categoryId, pageTitle, recommendation, recommendationLimit, recommendationOffset);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String source) {
    // source may be null and is forwarded unchanged.
    return NavGraphDirections.openAccessOnboarding(source);
  }
}
