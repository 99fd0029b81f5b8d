/*
 * Navigation directions offered from the tracking-tools screen, each one a static factory that
 * forwards its arguments unchanged, in the same order, to the matching NavGraphDirections factory
 * and returns that result. No argument checking or state lives here, so the validation and the
 * action id of each destination are whatever NavGraphDirections provides. Callers obtain a
 * directions object here and hand it to a navigation controller. The @CheckResult marks let lint
 * flag a call whose returned directions are dropped, which would build the object but navigate
 * nowhere.
 */
package com.raldeno.farfetchshop.fragments.debug.trackingtools;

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
 * Only static methods, so the class needs no instance and holds no fields.
 */
public class TrackingToolsFragmentDirections {
  /**
   * The boolean goes straight through to the access dashboard directions; this layer applies no
   * default.
   */
  @CheckResult@NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean showLinkAccountToastMessage) {
    return NavGraphDirections.openAccessDashboard(showLinkAccountToastMessage);
  }

  /**
   * A null origin is accepted here and forwarded as is.
   */
  @CheckResult@NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String origin) {
    return NavGraphDirections.openAccessOnboarding(origin);
  }

  /**
   * A null origin is accepted for the bag as well; this layer adds no default.
   */
  @CheckResult@NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String origin) {
    return NavGraphDirections.openBag(origin);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenBrands openBrands(int topBrandsCount,
      @NonNull Constants.AppPage appPage) {
    return NavGraphDirections.openBrands(topBrandsCount,appPage);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String parentCategoryId, @NonNull String parentCategoryName) {
    return NavGraphDirections.openCategorySubList(parentCategoryId,parentCategoryName);
  }

  /**
   * Declared as plain NavDirections because this destination takes no arguments, so there is no
   * typed class to return.
   */
  @CheckResult@NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int merchantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId,merchantId);
  }

  @CheckResult@NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @CheckResult@NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult@NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @CheckResult@NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  /**
   * All four values are forwarded without a check here; any null enforcement for the non-null
   * parameters happens in NavGraphDirections.
   */
  @CheckResult@NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String toolbarTitle,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType trackerType,
      boolean saleEnabled) {
    return NavGraphDirections.openPLP(toolbarTitle,query,trackerType,saleEnabled);
  }

  /**
   * The three ints are passed by position, so swapping categoryId, productId and merchantId at a
   * call site would still compile but open the wrong item.
   */
  @CheckResult@NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int categoryId,
      int productId, int merchantId, @Nullable String productTitle,
      @Nullable String productUrlPath) {
    return NavGraphDirections.openProductDetail(categoryId,productId,merchantId,productTitle
        ,productUrlPath);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage appPage, int impressionCount) {
    return NavGraphDirections.openRecentlyViewedPLP(toolbarTitle,appPage,impressionCount);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage appPage,
      @NonNull String paRecommendationType, int impressionCount) {
    return NavGraphDirections.openRecommendationsPLP(toolbarTitle,appPage,paRecommendationType,
        impressionCount);
  }

  @CheckResult@NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage appPage, @NonNull String paRecommendationType,
      int impressionCount, int totalItemCount) {
    return NavGraphDirections.openRecommendedForYouPLP(toolbarTitle,appPage,paRecommendationType
        ,impressionCount,totalItemCount);
  }

  /**
   * Both the search term and entry point are forwarded untouched.
   */
  @CheckResult@NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String initialSearchTerm,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(initialSearchTerm,entryPoint);
  }

  @CheckResult@NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  /**
   * Both impressionCount and totalImpressionCount are passed by position with no range check in
   * this layer.
   */
  @CheckResult@NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String toolbarTitle, @NonNull Constants.AppPage appPage, @NonNull String paRecommendationType,
      int impressionCount, int totalImpressionCount) {
    return NavGraphDirections.openYourWeeklyEditPLP(toolbarTitle,appPage,paRecommendationType,
        impressionCount,totalImpressionCount);
  }
}
