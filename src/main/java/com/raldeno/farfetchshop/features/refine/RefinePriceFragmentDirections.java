/*
 * Provides the navigation shortcuts available from the price refine screen, each passing its
 * arguments unchanged to NavGraphDirections and returning what that builds. Unlike the multi-size
 * category directions, it defines no action of its own, so it holds no state and makes no argument
 * checks; null handling and argument storage belong to the shared NavGraphDirections objects.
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

public class RefinePriceFragmentDirections {
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String plpTitle, @NonNull Constants.AppPage parentPage, @NonNull String recommendationId,
      int searchIndex) {
    // recommendationId and searchIndex pass through unchanged, with no range check here.
    return NavGraphDirections.openRecommendationsPLP(plpTitle, parentPage, recommendationId, searchIndex);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String plpTitle, @NonNull Constants.AppPage parentPage, int searchIndex) {
    // Takes no recommendation id, unlike the recommendation shortcuts around it.
    return NavGraphDirections.openRecentlyViewedPLP(plpTitle, parentPage, searchIndex);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String plpTitle, @NonNull Constants.AppPage parentPage, @NonNull String recommendationId,
      int page, int searchIndex) {
    // page and searchIndex are passed as given, in that order after the recommendation id.
    return NavGraphDirections.openRecommendedForYouPLP(plpTitle, parentPage, recommendationId, page, searchIndex);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String plpTitle, @NonNull Constants.AppPage parentPage, @NonNull String recommendationId,
      int page, int searchIndex) {
    return NavGraphDirections.openYourWeeklyEditPLP(plpTitle, parentPage, recommendationId, page, searchIndex);
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    // Destinations without arguments return plain NavDirections rather than a named type.
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String plpTitle,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType listingTrackingType,
      boolean isEditorialPLP) {
    // The query, tracking type and editorial flag are forwarded together, and none of them is
    // validated here.
    return NavGraphDirections.openPLP(plpTitle, searchQuery, listingTrackingType, isEditorialPLP);
  }

  @NonNull
  @CheckResult
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int index,
      int offset, @Nullable String listingCorrelationId, @Nullable String itemKey) {
    // listingCorrelationId and itemKey are nullable; the three ints go through unchecked.
    return NavGraphDirections.openProductDetail(productId, index, offset, listingCorrelationId, itemKey);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryName);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String returnDeepLink) {
    // returnDeepLink may be null and is forwarded as is.
    return NavGraphDirections.openAccessOnboarding(returnDeepLink);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean hasOpenedAccessWithDeeplink) {
    // The flag is forwarded exactly as given.
    return NavGraphDirections.openAccessDashboard(hasOpenedAccessWithDeeplink);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchTerm,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(searchTerm, entryPoint);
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
  public static NavGraphDirections.OpenBrands openBrands(int categoryId,
      @NonNull Constants.AppPage trackingPageType) {
    // categoryId is an int here, while openCategorySubList takes its category id as a String.
    return NavGraphDirections.openBrands(categoryId, trackingPageType);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(
      @Nullable String deepLink) {
    // deepLink may be null and is passed along unchanged.
    return NavGraphDirections.openBag(deepLink);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int variantId) {
    // productId and variantId are forwarded unchanged, with no lookup or check here.
    return NavGraphDirections.openDeepLinkProductDetail(productId, variantId);
  }
}
