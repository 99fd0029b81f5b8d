/*
 * Gives the in-app web view screen static factories for the navigation actions it can take. Each
 * one forwards to the matching NavGraphDirections factory and returns that result. Most pass their
 * parameters unchanged; openPLP, openProductDetail and openRecommendationsPLP fill in or convert
 * arguments before forwarding. No state is kept, so the factories can be called in any order.
 */
package com.raldeno.farfetchshop.features.inapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;

/**
 * Only static members, so no instance is needed.
 */
public class InAppMessagingWebViewFragmentDirections {
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean canGoBackToMe) {
    return NavGraphDirections.openAccessDashboard(canGoBackToMe);
  }

  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String authSourceOnboarding) {
    return NavGraphDirections.openAccessOnboarding(authSourceOnboarding);
  }

  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String productRecommendationPage) {
    return NavGraphDirections.openBag(productRecommendationPage);
  }

  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int brandId,
      @NonNull Constants.AppPage productRecommendationPage) {
    return NavGraphDirections.openBrands(brandId, productRecommendationPage);
  }

  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryId, @NonNull String categoryTitle) {
    return NavGraphDirections.openCategorySubList(categoryId, categoryTitle);
  }

  @NonNull
  public static NavGraphDirections.OpenElevatedPLP openElevatedPLP(@NonNull FFSearchQuery query,
      @NonNull String title) {
    return NavGraphDirections.openElevatedPLP(query, title);
  }

  @NonNull
  public static NavDirections openExclusives() {
    return NavGraphDirections.openExclusives();
  }

  @NonNull
  public static NavDirections openHome() {
    return NavGraphDirections.openHome();
  }

  @NonNull
  public static NavGraphDirections.OpenInAppWebView openInAppWebView(@NonNull String inAppUrl,
      @NonNull String testHtml) {
    return NavGraphDirections.openInAppWebView(inAppUrl, testHtml);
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
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String listPageName,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType listingTrackingType) {
    // Always forwards false as the fourth argument, so callers from this screen can't set that
    // flag.
    return NavGraphDirections.openPLP(listPageName, query, listingTrackingType, false);
  }

  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int merchantId) {
    // Fixes the three trailing arguments, so only the two ids vary. For example,
    // openProductDetail(10, 2) forwards (10, 2, -1, null, null).
    return NavGraphDirections.openProductDetail(productId, merchantId, -1, null, null);
  }

  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage productRecommendationPage,
      @NonNull RecommendationsStrategy recommendationsStrategy, int brandId) {
    // Passes the strategy's name instead of the object. A null strategy throws
    // NullPointerException here, before the graph factory is reached.
    return NavGraphDirections.openRecommendationsPLP(title, productRecommendationPage, recommendationsStrategy.getStrategyName(), brandId);
  }

  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchTerm,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(searchTerm, searchEntryPoint);
  }

  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }
}
