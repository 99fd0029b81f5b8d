/*
 * Gathers the destinations reachable from the product notification screen as static factories
 * returning NavDirections for a NavController. The openMeNotifications action carries a
 * destination id and no arguments. Every other method passes its parameters unchanged and in the
 * same order to the like-named method of NavGraphDirections, so those graph-wide actions define
 * the argument handling. @CheckResult flags calls whose result is dropped, since building
 * directions does not itself navigate.
 */
package com.raldeno.farfetchshop.features.product;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class ProductNotificationFragmentDirections {
  @CheckResult
  @NonNull
  public static NavDirections openMeNotifications() {
    // ActionOnlyNavDirections supplies this action id with an empty argument Bundle. It is the
    // only action in this set that is not taken from NavGraphDirections.
    return new ActionOnlyNavDirections(R.id.openMeNotifications);
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    // Delegates instead of building its own directions, so this screen and the graph-wide action
    // resolve to the same target.
    return NavGraphDirections.openMe();
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String bucket, @NonNull Constants.AppPage appPage, @NonNull String title, int productId) {
    return NavGraphDirections.openRecommendationsPLP(bucket, appPage, title, productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String bagPreset) {
    return NavGraphDirections.openBag(bagPreset);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String searchTerm, @NonNull
      FFSearchQuery searchQuery, @NonNull ListingTrackingType listingTrackingType,
      boolean isDrillDown) {
    // The search query object and tracking type are handed over as given. No copy or validation is
    // done here.
    return NavGraphDirections.openPLP(searchTerm, searchQuery, listingTrackingType, isDrillDown);
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String category_id, @NonNull String category_name) {
    return NavGraphDirections.openCategorySubList(category_id, category_name);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String bucket, @NonNull Constants.AppPage appPage, @NonNull String title, int count, int productId) {
    return NavGraphDirections.openRecommendedForYouPLP(bucket, appPage, title, count, productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int product_id,
      int merchant_id, int size_id, @Nullable String size_system, @Nullable String designer_size_system) {
    // The three int ids and two nullable size-system strings are forwarded positionally. Swapping
    // arguments of the same type would go unnoticed at compile time.
    return NavGraphDirections.openProductDetail(product_id, merchant_id, size_id, size_system, designer_size_system);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String bucket, @NonNull Constants.AppPage appPage, @NonNull String title, int count, int productId) {
    return NavGraphDirections.openYourWeeklyEditPLP(bucket, appPage, title, count, productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String searchTerm, @NonNull Constants.AppPage appPage, int productId) {
    return NavGraphDirections.openRecentlyViewedPLP(searchTerm, appPage, productId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String source) {
    return NavGraphDirections.openAccessOnboarding(source);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String entryPoint,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(entryPoint, searchEntryPoint);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean fromPaywall) {
    // The fromPaywall flag is forwarded as is.
    return NavGraphDirections.openAccessDashboard(fromPaywall);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int product_id, int merchant_id) {
    return NavGraphDirections.openDeepLinkProductDetail(product_id, merchant_id);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int lastItemPositionToLoadBrands,
      @NonNull Constants.AppPage appPage) {
    // lastItemPositionToLoadBrands is forwarded without a range check, so any int, including
    // negatives, reaches the graph action.
    return NavGraphDirections.openBrands(lastItemPositionToLoadBrands, appPage);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    // Like the other no-argument methods, this returns plain NavDirections from the graph-wide
    // action.
    return NavGraphDirections.openCommunicationPreferences();
  }
}
