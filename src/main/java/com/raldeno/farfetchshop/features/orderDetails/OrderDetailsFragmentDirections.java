/*
 * Exposes navigation directions for the order details screen, each forwarding to the matching
 * NavGraphDirections factory with the same arguments in the same order. This lets the screen reuse
 * the graph-wide actions instead of defining its own. Each method only returns what its
 * NavGraphDirections counterpart returns; nothing is shared between them and no call order is
 * required. @CheckResult marks the returned directions as meant to be passed on rather than
 * dropped.
 */
package com.raldeno.farfetchshop.features.orderDetails;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class OrderDetailsFragmentDirections {
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
          boolean navigateToWelcome) {
    return NavGraphDirections.openAccessDashboard(navigateToWelcome);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
          @Nullable String entry) {
    // entry may be null and is forwarded as is; no check happens here.
    return NavGraphDirections.openAccessOnboarding(entry);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String openPlpSource) {
    return NavGraphDirections.openBag(openPlpSource);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int brandId,
      @NonNull Constants.AppPage lastSeenPage) {
    // No range check on brandId happens here; the value and lastSeenPage pass through in that
    // order.
    return NavGraphDirections.openBrands(brandId,lastSeenPage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
          @NonNull String categoryLevel1,
          @NonNull String categoryLevel0) {
    // categoryLevel1 comes before categoryLevel0 in both signatures; swapping them would still
    // compile, since both are String.
    return NavGraphDirections.openCategorySubList(categoryLevel1,categoryLevel0);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    // Argument-free destinations return the plain NavDirections type rather than a typed class.
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int merchantId) {
    // productId and merchantId are both int, so only their position keeps them apart.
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

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String source,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType trackingType,
      boolean onLaunch) {
    // All four PLP arguments pass through unchanged, including the onLaunch flag.
    return NavGraphDirections.openPLP(source, query, trackingType,onLaunch);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(
          int productId,
          int categoryId,
          int position,
          @Nullable String listingIdentifier,
          @Nullable String plpPosition) {
    // Forwards three ints and then two nullable Strings by position; ints of the same type can be
    // swapped without a compile error.
    return NavGraphDirections.openProductDetail(productId,categoryId,position,listingIdentifier,plpPosition);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String title, @NonNull Constants.AppPage lastSeenPage, int productId) {
    return NavGraphDirections.openRecentlyViewedPLP(title, lastSeenPage, productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
          @NonNull String identifier,
          @NonNull Constants.AppPage lastSeenPage,
          @NonNull String name,
          int productId) {
    // identifier and name are both String, separated only by lastSeenPage, so their positions must
    // be kept.
    return NavGraphDirections.openRecommendationsPLP(identifier,lastSeenPage,name,productId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
          @NonNull String name,
          @NonNull Constants.AppPage lastSeenPage,
          @NonNull String shortDisplayName,
          int position, int totalItems) {
    // position and totalItems are adjacent ints, forwarded unchanged in that order.
    return NavGraphDirections.openRecommendedForYouPLP(name,lastSeenPage,shortDisplayName,position,totalItems);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String query,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(query,entryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
          @NonNull String identifier,
          @NonNull Constants.AppPage lastSeenPage,
          @NonNull String name,
          int productId, int position) {
    // productId and position are adjacent ints forwarded in order, as are the String arguments
    // around lastSeenPage.
    return NavGraphDirections.openYourWeeklyEditPLP(identifier,lastSeenPage,name,productId,position);
  }
}
