/*
 * Offers the destinations reachable from RefineSameDayFragment as static factory methods, each
 * forwarding to the matching NavGraphDirections method. Most pass their parameters through
 * unchanged, while openPLP, openProductDetail and openRecommendationsPLP fix or convert some
 * arguments before forwarding. Nothing is stored between calls, so the methods can be used in any
 * order.
 */
package com.raldeno.farfetchshop.features.refine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

public class RefineSameDayFragmentDirections {
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean isAfterSignUp) {
    return NavGraphDirections.openAccessDashboard(isAfterSignUp);
  }

  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String propertySource) {
    return NavGraphDirections.openAccessOnboarding(propertySource);
  }

  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String source) {
    return NavGraphDirections.openBag(source);
  }

  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int categoryId, @NonNull Constants.AppPage category) {
    return NavGraphDirections.openBrands(categoryId, category);
  }

  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String parentId,
      @NonNull String titlePath) {
    return NavGraphDirections.openCategorySubList(parentId, titlePath);
  }

  @NonNull
  public static NavGraphDirections.OpenElevatedPLP openElevatedPLP(@NonNull FFSearchQuery searchQuery,
      @NonNull String source) {
    return NavGraphDirections.openElevatedPLP(searchQuery, source);
  }

  /**
   * Argument-free destinations return plain NavDirections rather than a typed subclass.
   */
  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  public static NavGraphDirections.OpenInAppWebView openInAppWebView(@NonNull String pageUrl,
      @NonNull String title) {
    return NavGraphDirections.openInAppWebView(pageUrl, title);
  }

  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
  }

  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String titlePath,
      @NonNull FFSearchQuery preSearchQuery, @NonNull ListingTrackingType type) {
    // Always passes false as the fourth argument, so callers of this method cannot change it.
    return NavGraphDirections.openPLP(titlePath, preSearchQuery, type, false);
  }

  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int navActionId) {
    // Fills the last three arguments with -1, null and null. This method offers no way to set them
    // otherwise.
    return NavGraphDirections.openProductDetail(productId, navActionId, -1, null, null);
  }

  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String searchQuery, @NonNull Constants.AppPage appPage,
      @NonNull RecommendationsStrategy recommendationStrategy, int recommendationStyleTypeOrdinal) {
    // Forwards the name from getStrategyName instead of the strategy itself. Because the name is
    // read here, a null recommendationStrategy throws NullPointerException before any navigation.
    return NavGraphDirections.openRecommendationsPLP(searchQuery, appPage, recommendationStrategy.getStrategyName(), recommendationStyleTypeOrdinal);
  }

  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String customLabel,
      @NonNull SearchEntryPoint entryPoint) {
    // The label and entry point are forwarded as given.
    return NavGraphDirections.openSearch(customLabel, entryPoint);
  }

  @NonNull
  public static NavDirections openWishlist() {
    // Like the other argument-free destinations, this returns a plain NavDirections.
    return NavGraphDirections.openWishlist();
  }
}
