/*
 * Gives the region list screen static factories for navigation actions. Each one forwards its
 * arguments unchanged to the NavGraphDirections method of the same name and returns that result,
 * so this class has no fields or logic of its own. Destinations without arguments come back as
 * NavDirections, and those with arguments come back as typed NavGraphDirections inner classes.
 * @CheckResult marks that a direction is only a description: nothing happens until the caller
 * passes it to a navigation call. @Nullable parameters accept null, while @NonNull ones must be
 * supplied.
 */
package com.raldeno.farfetchshop.features.me.regionselection;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class MeRegionsListFragmentDirections {
  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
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
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  /**
   * Forwards productId, colorId and size as given; categoryId and sourceId may be null.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int colorId, int size,
      @Nullable String categoryId, @Nullable String sourceId) {
    return NavGraphDirections.openProductDetail(productId, colorId, size, categoryId, sourceId);
  }

  /**
   * Takes only product and color ids, with no size, category or source.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId, int colorId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, colorId);
  }

  /**
   * categoryId is an int here, while the listing factories below take it as a String.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int categoryId, @NonNull Constants.AppPage page) {
    return NavGraphDirections.openBrands(categoryId, page);
  }

  @NonNull
  @CheckResult
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage appPage, int position) {
    return NavGraphDirections.openRecentlyViewedPLP(categoryId, appPage, position);
  }

  /**
   * source is required here, while the bag and access onboarding factories accept a null source.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage appPage, @NonNull String source, int position) {
    return NavGraphDirections.openRecommendationsPLP(categoryId, appPage, source, position);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage appPage, @NonNull String source, int position, int total) {
    return NavGraphDirections.openYourWeeklyEditPLP(categoryId, appPage, source, position, total);
  }

  /**
   * position and total are forwarded without any check that position lies within total.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage appPage, @NonNull String source, int position, int total) {
    return NavGraphDirections.openRecommendedForYouPLP(categoryId, appPage, source, position, total);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String categoryId, @NonNull FFSearchQuery query,
      @NonNull ListingTrackingType listingType, boolean fadeTransition) {
    return NavGraphDirections.openPLP(categoryId, query, listingType, fadeTransition);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String categoryId,
      @NonNull String categoryTitle) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryTitle);
  }

  /**
   * fadeTransition is only stored in the returned OpenAccessDashboard; this method does not act on
   * it.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean fadeTransition) {
    return NavGraphDirections.openAccessDashboard(fadeTransition);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(@Nullable String source) {
    return NavGraphDirections.openAccessOnboarding(source);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String source) {
    return NavGraphDirections.openBag(source);
  }

  /**
   * Both the query text and searchEntryPoint are required, so an empty search still needs a
   * non-null string.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String query,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(query, searchEntryPoint);
  }
}
