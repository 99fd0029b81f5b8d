/*
 * Gives the language list screen static factories for navigation actions. Each one passes its
 * arguments unchanged, in the same order, to the matching NavGraphDirections method, so this class
 * holds no state and adds no logic. Destinations with no arguments come back as plain
 * NavDirections, and destinations with arguments come back as typed NavGraphDirections inner
 * classes. @CheckResult marks that building a direction does nothing alone; the returned object
 * must be handed to a navigation call. Parameters marked @Nullable may be null, and those marked
 * @NonNull must not be.
 */
package com.raldeno.farfetchshop.features.me.languageselection;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class MeLanguagesListFragmentDirections {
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
   * Passes the three ints and the two nullable strings straight through; categoryId or sourceId
   * may be null when a caller has no value.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int colorId, int size,
      @Nullable String categoryId, @Nullable String sourceId) {
    return NavGraphDirections.openProductDetail(productId, colorId, size, categoryId, sourceId);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId, int colorId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, colorId);
  }

  /**
   * categoryId is an int here but a String in the listing methods below, so values cannot be
   * passed between them without conversion.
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

  /**
   * position is forwarded without any range check.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage appPage, int position) {
    return NavGraphDirections.openRecentlyViewedPLP(categoryId, appPage, position);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage appPage, @NonNull String source, int position) {
    return NavGraphDirections.openRecommendationsPLP(categoryId, appPage, source, position);
  }

  /**
   * position and total are forwarded as given, and nothing here checks that position falls within
   * total.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage appPage, @NonNull String source, int position, int total) {
    return NavGraphDirections.openYourWeeklyEditPLP(categoryId, appPage, source, position, total);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String categoryId,
      @NonNull Constants.AppPage appPage, @NonNull String source, int position, int total) {
    return NavGraphDirections.openRecommendedForYouPLP(categoryId, appPage, source, position, total);
  }

  /**
   * fadeTransition is only carried in the returned OpenPLP; this method does not act on it.
   */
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
   * The query string is required, so a caller with no text must pass a string rather than null.
   */
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String query,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(query, searchEntryPoint);
  }
}
