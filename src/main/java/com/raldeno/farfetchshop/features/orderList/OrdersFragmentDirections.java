/*
 * Builds the navigation directions the orders list screen can follow, one static factory per
 * destination. Every method forwards its arguments unchanged, in the same order, to the
 * NavGraphDirections factory of the same name, so the destination and argument handling live
 * there. The CheckResult annotations let lint flag a call whose returned directions are dropped
 * instead of being passed on to navigate. No state is kept, so the methods can be called in any
 * order.
 */
package com.raldeno.farfetchshop.features.orderList;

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
 * Holds no fields and is only used through its static methods.
 */
public class OrdersFragmentDirections {
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String title, @NonNull Constants.AppPage page, int merchantId) {
    // The merchant id goes through as given. No value is checked or defaulted here, so any range
    // rule belongs to the graph-level factory.
    return NavGraphDirections.openRecentlyViewedPLP(title, page, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage page, @NonNull String model, int position,
      int merchantId) {
    // Title, page, model, position and merchantId keep this exact order. Swapping the two int
    // parameters would still compile, so a mix-up would only show at runtime.
    return NavGraphDirections.openRecommendedForYouPLP(title, page, model, position, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String title, @NonNull Constants.AppPage page, @NonNull String model, int position,
      int merchantId) {
    // Has the same parameter list as openRecommendedForYouPLP but calls the weekly-edit factory,
    // so the two give different direction types.
    return NavGraphDirections.openYourWeeklyEditPLP(title, page, model, position, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType trackingType,
      boolean hasSortFilters) {
    // hasSortFilters is passed straight on to the listing destination along with the query and
    // tracking type.
    return NavGraphDirections.openPLP(title, searchQuery, trackingType, hasSortFilters);
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    // Returns plain NavDirections with no arguments to set.
    return NavGraphDirections.openHome();
  }

  /** "Start shopping" from the empty orders list goes to the home screen. */
  @CheckResult
  @NonNull
  public static NavDirections openShopping() {
    // Calls the same graph factory as openHome. To send shopping somewhere else, change only this
    // body, and openHome stays as it is.
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String referrerTrackingType,
      @NonNull SearchEntryPoint entryPoint) {
    // Both tracking values are non-null strings or enums, and both go on unchanged.
    return NavGraphDirections.openSearch(referrerTrackingType, entryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int brandId, @NonNull Constants.AppPage appPage) {
    // The app page travels with the brand id so the brand screen gets the page value it was opened
    // with.
    return NavGraphDirections.openBrands(brandId, appPage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int merchantId, int source, @Nullable String recommendationId,
      @Nullable String recommendationScenario) {
    // recommendationId and recommendationScenario may be null, for example when the product was
    // not opened from a recommendation. They are forwarded without a default.
    return NavGraphDirections.openProductDetail(productId, merchantId, source, recommendationId,
        recommendationScenario);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId,
      int merchantId) {
    // Takes only product and merchant ids, unlike openProductDetail, which also takes source and
    // recommendation data.
    return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String subCategoriesId, @NonNull String parentName) {
    return NavGraphDirections.openCategorySubList(subCategoriesId, parentName);
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String redirectUrl) {
    // redirectUrl is nullable and goes on as given. A null means there is no redirect to pass.
    return NavGraphDirections.openBag(redirectUrl);
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean refreshUponOpening) {
    // The flag is only handed on. Whether the dashboard refreshes is decided where the argument is
    // read.
    return NavGraphDirections.openAccessDashboard(refreshUponOpening);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String redirectToCategory) {
    // A null redirectToCategory is allowed and forwarded unchanged.
    return NavGraphDirections.openAccessOnboarding(redirectToCategory);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage page, @NonNull String model, int position) {
    // Unlike the other recommendation listings here, this one takes no merchantId.
    return NavGraphDirections.openRecommendationsPLP(title, page, model, position);
  }
}
