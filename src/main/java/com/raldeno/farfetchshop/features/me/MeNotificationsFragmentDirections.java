/*
 * Builds NavDirections for the navigation actions reachable from another screen in this package.
 * Every factory forwards to NavGraphDirections and returns that object unchanged, so action ids,
 * argument names and defaults are all defined there. Unlike the Me screen's directions class, the
 * access dashboard and onboarding actions here return NavGraphDirections types instead of nested
 * ones, so objects from the two classes for the same action are of different types.
 */
package com.raldeno.farfetchshop.features.me;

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
 * Holds only static forwarding factories and no fields.
 */
public class MeNotificationsFragmentDirections {
  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean showBottomBar) {
    // Returns NavGraphDirections.OpenAccessDashboard rather than the nested
    // MeNavFragmentDirections type, so code that casts to a specific directions class must use
    // this one.
    return NavGraphDirections.openAccessDashboard(showBottomBar);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String requestKey) {
    // Passes a null request key through unchanged, and NavGraphDirections decides how it is
    // stored.
    return NavGraphDirections.openAccessOnboarding(requestKey);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBag openBag(@Nullable String bagSourceTrackingData) {
    return NavGraphDirections.openBag(bagSourceTrackingData);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenBrands openBrands(int packId,
      @NonNull Constants.AppPage sourceScreenName) {
    return NavGraphDirections.openBrands(packId, sourceScreenName);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String categoryTitle, @NonNull String prevScreenTitle) {
    return NavGraphDirections.openCategorySubList(categoryTitle, prevScreenTitle);
  }

  @NonNull
  @CheckResult
  public static NavDirections openCommunicationPreferences() {
    // Actions without arguments are typed as plain NavDirections, so callers get no setters from
    // these returns.
    return NavGraphDirections.openCommunicationPreferences();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int paramId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, paramId);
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
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String plpPath,
      @NonNull FFSearchQuery searchQuery, @NonNull ListingTrackingType trackingType,
      boolean isFromMe) {
    // All four values go straight through; isFromMe is a primitive boolean, so callers must always
    // supply it.
    return NavGraphDirections.openPLP(plpPath, searchQuery, trackingType, isFromMe);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId,
      int initialVariantId, int paramId, @Nullable String sourceSearchQuery,
      @Nullable String sourceuiData) {
    // Two of the five values may be null, as marked; the int ids have no null state, so each must
    // be given a value.
    return NavGraphDirections.openProductDetail(productId, initialVariantId, paramId, sourceSearchQuery, sourceuiData);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String title, @NonNull Constants.AppPage sourceScreen, int count) {
    return NavGraphDirections.openRecentlyViewedPLP(title, sourceScreen, count);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage sourceScreen, @NonNull String productIds, int count) {
    return NavGraphDirections.openRecommendationsPLP(title, sourceScreen, productIds, count);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage sourceScreen, @NonNull String productIds, int currentProductIndex,
      int count) {
    return NavGraphDirections.openRecommendedForYouPLP(title, sourceScreen, productIds, currentProductIndex, count);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String defaultQueryString,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(defaultQueryString, entryPoint);
  }

  @NonNull
  @CheckResult
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String title, @NonNull Constants.AppPage sourceScreen, @NonNull String productIds, int currentProductIndex, int count) {
    // Argument order must match NavGraphDirections: productIds is a single String, and
    // currentProductIndex comes before count, so swapping the two ints would still compile.
    return NavGraphDirections.openYourWeeklyEditPLP(title, sourceScreen, productIds, currentProductIndex, count);
  }
}
