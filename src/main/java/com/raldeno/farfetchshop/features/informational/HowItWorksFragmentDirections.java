/*
 * Gives the how-it-works screen the app-wide navigation actions by passing each call unchanged to
 * the static factory of the same name in NavGraphDirections. No state is kept, and each method
 * only builds a NavDirections value. Nothing moves until the caller hands that value to a
 * NavController, which is why every method carries @CheckResult. Arguments pass through in the
 * same order, so their meaning and nullability are whatever NavGraphDirections defines.
 */
package com.raldeno.farfetchshop.features.informational;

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
 * Holds only static forwarders. If an action's parameters change in NavGraphDirections, the
 * matching method here must change with it or the call no longer compiles.
 */
public class HowItWorksFragmentDirections {
  /**
   * Returns the concrete NavGraphDirections.OpenAccessDashboard type as received instead of
   * widening it to NavDirections, so callers see the same type the shared factory gives them.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean isFromCard) {
    return NavGraphDirections.openAccessDashboard(isFromCard);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String fromScreen) {
    return NavGraphDirections.openAccessOnboarding(fromScreen);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String source) {
    return NavGraphDirections.openBag(source);
  }

  /**
   * selectedGenderId is a primitive int, so it has no null case; only fromScreen is annotated
   * non-null.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int selectedGenderId,
      @NonNull Constants.AppPage fromScreen) {
    return NavGraphDirections.openBrands(selectedGenderId, fromScreen);
  }

  /**
   * Both parameters are Strings, so swapping id and name would still compile; keep the order
   * exactly as NavGraphDirections declares it.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String selectedCategoryId, @NonNull String selectedCategoryName) {
    return NavGraphDirections.openCategorySubList(selectedCategoryId, selectedCategoryName);
  }

  /**
   * Destinations with no arguments return plain NavDirections, matching the shared factory's own
   * signature.
   */
  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int promotionType) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, promotionType);
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  @CheckResult
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String listPageName,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType trackingReferenceType,
      boolean isFromCard) {
    return NavGraphDirections.openPLP(listPageName, query, trackingReferenceType, isFromCard);
  }

  /**
   * position and allCollectionCount are both ints, and query and listPageName are both Strings, so
   * a transposed pair compiles silently; the order here must match the callee.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int position,
      int allCollectionCount, @Nullable String query, @Nullable String listPageName) {
    return NavGraphDirections.openProductDetail(productId, position, allCollectionCount, query, listPageName);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String productId, @NonNull Constants.AppPage fromScreen, int resultCount) {
    return NavGraphDirections.openRecentlyViewedPLP(productId, fromScreen, resultCount);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String productId, @NonNull Constants.AppPage fromScreen, @NonNull String fromSections,
      int resultCount) {
    return NavGraphDirections.openRecommendationsPLP(productId, fromScreen, fromSections, resultCount);
  }

  /**
   * Takes position before recommendationsCount, while openYourWeeklyEditPLP takes its count before
   * position; check which method is called before reusing argument order.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String userGender, @NonNull Constants.AppPage fromScreen, @NonNull String fromSections,
      int position, int recommendationsCount) {
    return NavGraphDirections.openRecommendedForYouPLP(userGender, fromScreen, fromSections, position, recommendationsCount);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String query,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(query, entryPoint);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String userId, @NonNull Constants.AppPage fromScreen, @NonNull String fromSections,
      int resultsCount, int position) {
    return NavGraphDirections.openYourWeeklyEditPLP(userId, fromScreen, fromSections, resultsCount, position);
  }
}
