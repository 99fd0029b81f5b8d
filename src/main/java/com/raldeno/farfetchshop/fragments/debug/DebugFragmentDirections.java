/*
 * Exposes, for the debug screen, the same set of outbound navigation directions as the other
 * screens' direction classes. Each static method forwards its parameters in order to the matching
 * NavGraphDirections factory and returns what that factory builds, adding no checks or defaults of
 * its own. Nothing is stored between calls, so the methods can be called in any order. The result
 * only takes effect once it is given to a navigation controller.
 */
package com.raldeno.farfetchshop.fragments.debug;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class DebugFragmentDirections {
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean isLoggedIn) {
    return NavGraphDirections.openAccessDashboard(isLoggedIn);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String backActionRouteId) {
    return NavGraphDirections.openAccessOnboarding(backActionRouteId);
  }

  /**
   * args is nullable, and a null bag argument is forwarded rather than replaced with a default.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String args) {
    return NavGraphDirections.openBag(args);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int currentPagerItem,
      @NonNull Constants.AppPage apppage) {
    return NavGraphDirections.openBrands(currentPagerItem, apppage);
  }

  /**
   * categoryId and title are both marked non-null, but that is only an annotation, and no runtime
   * check happens before forwarding.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String title) {
    return NavGraphDirections.openCategorySubList(categoryId, title);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  /**
   * This takes only a product and variant id pair, unlike openProductDetail, which also needs a
   * list position and tracking data.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int variantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, variantId);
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
   * The four values travel together in the returned OpenPLP object. None has a default, so every
   * caller must supply a search query and a tracking type.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType listingTrackingType,
      boolean isLoggedIn) {
    return NavGraphDirections.openPLP(title, searchQuery, listingTrackingType, isLoggedIn);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int listId,
      int itemIndex, @Nullable String trackingId, @Nullable String args) {
    return NavGraphDirections.openProductDetail(productId, listId, itemIndex, trackingId, args);
  }

  /**
   * Of the listing helpers, only this one takes no id or query; a title, page and limit are
   * enough. limit is passed through unchecked, so zero or negative values are not caught here.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String title,
      @NonNull Constants.AppPage appPage, int limit) {
    return NavGraphDirections.openRecentlyViewedPLP(title, appPage, limit);
  }

  /**
   * productDetailsIdParam is a String even though openProductDetail takes an int product id, so an
   * int id must be turned into text before calling.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage,
      @NonNull String productDetailsIdParam, int limit) {
    return NavGraphDirections.openRecommendationsPLP(title, appPage, productDetailsIdParam, limit);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage,
      @NonNull String recommendationsId, int position, int limit) {
    return NavGraphDirections.openRecommendedForYouPLP(title, appPage, recommendationsId, position, limit);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String query,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(query, searchEntryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage, @NonNull String recommendationsId,
      int position, int limit) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, appPage, recommendationsId, position, limit);
  }
}
