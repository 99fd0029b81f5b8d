/*
 * Provides the outgoing navigation directions available from the refine-colors screen. The class
 * declares no action of its own and keeps no state. Each static factory forwards its arguments
 * unchanged to the NavGraphDirections method of the same name and returns whatever that method
 * builds. The factories and their parameter lists match the forwarding factories in
 * RefineCategoryFragmentDirections, so a change to a NavGraphDirections signature affects both
 * classes in the same way. Building a direction performs no navigation; the caller must hand the
 * result to a navigation controller, hence @CheckResult.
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

public class RefineColorsFragmentDirections {
  /**
   * Factories without parameters, like this one, return the plain NavDirections type. Those with
   * parameters return the nested NavGraphDirections class, so the caller keeps access to that
   * class's own methods.
   */
  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @NonNull
  @CheckResult
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String subcategoryId,
      @NonNull String subcategoryName) {
    return NavGraphDirections.openCategorySubList(subcategoryId, subcategoryName);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String source) {
    // source is nullable and is forwarded as is, so this class adds no default of its own.
    return NavGraphDirections.openAccessOnboarding(source);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean disconnected) {
    // disconnected is a primitive boolean, so every caller must choose a value; there is no unset
    // state to forward.
    return NavGraphDirections.openAccessDashboard(disconnected);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String topic) {
    return NavGraphDirections.openBag(topic);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType listingTrackingType, boolean alwaysClear) {
    return NavGraphDirections.openPLP(title, query, listingTrackingType, alwaysClear);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int index, int curSize, int fullSize,
      @Nullable String source, @Nullable String topic) {
    // index, curSize and fullSize pass through without any range check here, so mismatched values
    // reach the destination unchanged.
    return NavGraphDirections.openProductDetail(index, curSize, fullSize, source, topic);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId, int variantId) {
    // productId and variantId are plain ints passed straight through, and this class checks
    // neither.
    return NavGraphDirections.openDeepLinkProductDetail(productId, variantId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String title,
      @NonNull Constants.AppPage page, @NonNull String recommendationRefId, int brandId, int categoryId) {
    // brandId and categoryId are passed in the same order as in openYourWeeklyEditPLP. Both are
    // ints, so swapping them at a call site still compiles.
    return NavGraphDirections.openRecommendedForYouPLP(title, page, recommendationRefId, brandId,
        categoryId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String title,
      @NonNull Constants.AppPage page, @NonNull String recommendationRefId, int userAction) {
    return NavGraphDirections.openRecommendationsPLP(title, page, recommendationRefId, userAction);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String title,
      @NonNull Constants.AppPage page, int numLoaded) {
    return NavGraphDirections.openRecentlyViewedPLP(title, page, numLoaded);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String title,
      @NonNull Constants.AppPage page, @NonNull String recommendationRefId, int brandId, int categoryId) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, page, recommendationRefId, brandId, categoryId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int param, @NonNull Constants.AppPage page) {
    return NavGraphDirections.openBrands(param, page);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String queryText,
      @NonNull SearchEntryPoint searchEntryPoint) {
    // queryText is non-null only by annotation. Nothing here enforces it at run time, unlike the
    // explicit null checks on filter in OpenRefineCategory.
    return NavGraphDirections.openSearch(queryText, searchEntryPoint);
  }
}
