/*
 * Exposes, for the product list size guide screen, static factory methods that each forward their
 * parameters unchanged and in order to the matching NavGraphDirections method and return its
 * result. The class holds no state and adds no checks of its own. Every method carries
 * CheckResult, so lint flags a call whose returned direction is dropped.
 */
package com.raldeno.farfetchshop.features.product;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class ProductListSizeGuideFragmentDirections {
  /**
   * Forwards the five values by position. productId and merchantId are both plain ints, so the
   * compiler cannot catch them being swapped.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int merchantId, int navigationGender, @Nullable String productSize,
      @Nullable String scaleId) {
    return NavGraphDirections.openProductDetail(productId, merchantId, navigationGender, productSize, scaleId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String selectedCategoryId, @NonNull String selectedCategoryName) {
    return NavGraphDirections.openCategorySubList(selectedCategoryId, selectedCategoryName);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType trackingType,
      boolean isSearch) {
    // searchQuery and trackingType are NonNull by annotation only, because no null check is made
    // here. isSearch is passed through as given.
    return NavGraphDirections.openPLP(title, searchQuery, trackingType, isSearch);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage, @NonNull String id,
      int plusDays, int minusDays) {
    // plusDays and minusDays are adjacent ints forwarded by position, so their order here must
    // match NavGraphDirections.openYourWeeklyEditPLP.
    return NavGraphDirections.openYourWeeklyEditPLP(title, appPage, id, plusDays, minusDays);
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    // Destinations that take no arguments return plain NavDirections rather than a dedicated
    // subtype.
    return NavGraphDirections.openExclusives();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String deeplinkURL,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(deeplinkURL, entryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage, int totalDays) {
    return NavGraphDirections.openRecentlyViewedPLP(title, appPage, totalDays);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int merchantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, merchantId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage,
      @NonNull String contentId, int position, int recommendationsChangedCount) {
    // position and recommendationsChangedCount are both ints passed in this order.
    // openRecommendationsPLP below takes the same values without the count.
    return NavGraphDirections.openRecommendedForYouPLP(title, appPage, contentId, position, recommendationsChangedCount);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage,
      @NonNull String contentId, int position) {
    return NavGraphDirections.openRecommendationsPLP(title, appPage, contentId, position);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int buyersId,
      @NonNull Constants.AppPage parentAppPage) {
    // buyersId is forwarded as an int with no range check made here.
    return NavGraphDirections.openBrands(buyersId, parentAppPage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String url) {
    // url is Nullable and is passed through as given, null included.
    return NavGraphDirections.openAccessOnboarding(url);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean showOnlyFFUnlimited) {
    return NavGraphDirections.openAccessDashboard(showOnlyFFUnlimited);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String sharedSelectedMerchantId) {
    // A null sharedSelectedMerchantId is forwarded unchanged, like every other value in this
    // class.
    return NavGraphDirections.openBag(sharedSelectedMerchantId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    // Like the other argument-free entries, this returns the NavGraphDirections direction for its
    // destination.
    return NavGraphDirections.openMe();
  }
}
