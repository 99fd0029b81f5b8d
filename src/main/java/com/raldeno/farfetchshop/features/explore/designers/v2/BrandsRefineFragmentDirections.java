/*
 * Lists the navigation targets reachable from the brands refine screen. Every method forwards its
 * arguments unchanged to the method of the same name on NavGraphDirections and returns that
 * result, so this screen offers the same global destinations as the shared graph. Each method is
 * marked CheckResult because the returned directions do nothing unless the caller passes them on
 * to a navigator.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class BrandsRefineFragmentDirections {
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int merchantId, int currentTab, @Nullable String listingSource,
      @Nullable String listingSourceDetail) {
    return NavGraphDirections.openProductDetail(productId, merchantId, currentTab, listingSource, listingSourceDetail);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType type, boolean saveQuery) {
    return NavGraphDirections.openPLP(title, query, type, saveQuery);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String navigationTreePathIds, @NonNull String title) {
    return NavGraphDirections.openCategorySubList(navigationTreePathIds, title);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int department,
      @NonNull Constants.AppPage appPage) {
    return NavGraphDirections.openBrands(department, appPage);
  }

  @CheckResult
  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String baseTitle,
      @NonNull SearchEntryPoint searchBoxEntryPoint) {
    return NavGraphDirections.openSearch(baseTitle, searchBoxEntryPoint);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String baseTitle, @NonNull Constants.AppPage appPage, @NonNull String recommendationsId,
      int currentTab, int totalItems) {
    return NavGraphDirections.openYourWeeklyEditPLP(baseTitle, appPage, recommendationsId, currentTab, totalItems);
  }

  @CheckResult
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String title) {
    return NavGraphDirections.openBag(title);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String baseTitle, @NonNull Constants.AppPage appPage, @NonNull String recommendationsId,
      int currentTab, int totalItems) {
    return NavGraphDirections.openRecommendedForYouPLP(baseTitle, appPage, recommendationsId, currentTab, totalItems);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String baseTitle, @NonNull Constants.AppPage appPage, @NonNull String recommendationsId,
      int currentTab) {
    return NavGraphDirections.openRecommendationsPLP(baseTitle, appPage, recommendationsId, currentTab);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String baseTitle, @NonNull Constants.AppPage appPage, int currentTab) {
    return NavGraphDirections.openRecentlyViewedPLP(baseTitle, appPage, currentTab);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId,
      int merchantCode) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, merchantCode);
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean shouldOpenCreateAccountDialog) {
    return NavGraphDirections.openAccessDashboard(shouldOpenCreateAccountDialog);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String policyUrl) {
    return NavGraphDirections.openAccessOnboarding(policyUrl);
  }
}
