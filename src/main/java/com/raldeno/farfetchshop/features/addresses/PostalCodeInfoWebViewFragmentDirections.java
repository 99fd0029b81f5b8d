/*
 * Static entry points for leaving the postal-code page for the app's shared destinations: search,
 * product detail, product lists, orders, account, home, bag, categories, wishlist, preferences,
 * access screens and brands. Each method forwards its arguments unchanged to the matching
 * NavGraphDirections factory and returns that object. Nothing is navigated until the caller passes
 * the result to a NavController. Because of @CheckResult, lint flags a call whose result is
 * dropped.
 */
package com.raldeno.farfetchshop.features.addresses;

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
 * Holds no state; all members are static factories, so callers need no instance of this class.
 */
public class PostalCodeInfoWebViewFragmentDirections {
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchQueryString,
      @NonNull SearchEntryPoint searchEntryPoint) {
    return NavGraphDirections.openSearch(searchQueryString, searchEntryPoint);
  }

  /**
   * Both breadcrumb labels may be null; they are forwarded as they are, with no fallback applied
   * here.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int merchantId, int selectedSizeId,
      @Nullable String breadcrumbItemLabel1, @Nullable String breadcrumbItemLabel2) {
    return NavGraphDirections.openProductDetail(productId, merchantId, selectedSizeId, breadcrumbItemLabel1, breadcrumbItemLabel2);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title, @NonNull FFSearchQuery searchQuery,
      @NonNull ListingTrackingType listingTrackingType, boolean isDeepLink) {
    return NavGraphDirections.openPLP(title, searchQuery, listingTrackingType, isDeepLink);
  }

  /**
   * This factory and openYourWeeklyEditPLP take the same five parameters in the same order, so
   * calling one in place of the other still compiles.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(@NonNull String title,
      @NonNull Constants.AppPage clientPage, @NonNull String pageId, int totalCount, int pageSize) {
    return NavGraphDirections.openRecommendedForYouPLP(title, clientPage, pageId, totalCount, pageSize);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(@NonNull String title,
      @NonNull Constants.AppPage clientPage, @NonNull String pageId, int totalCount, int pageSize) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, clientPage, pageId, totalCount, pageSize);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(@NonNull String title,
      @NonNull Constants.AppPage clientPage, int viewCount) {
    return NavGraphDirections.openRecentlyViewedPLP(title, clientPage, viewCount);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(@NonNull String title,
      @NonNull Constants.AppPage clientPage, @NonNull String pageId, int totalCount) {
    return NavGraphDirections.openRecommendationsPLP(title, clientPage, pageId, totalCount);
  }

  /**
   * Destinations without parameters return the base NavDirections type, while those with
   * parameters return their own NavGraphDirections nested type.
   */
  @CheckResult
  @NonNull
  public static NavDirections openOrderList() {
    return NavGraphDirections.openOrderList();
  }

  @CheckResult
  @NonNull
  public static NavDirections openMe() {
    return NavGraphDirections.openMe();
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

  /**
   * cartItemToFocusId may be null, and null is forwarded unchanged.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String cartItemToFocusId) {
    return NavGraphDirections.openBag(cartItemToFocusId);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(@NonNull String categoryIdPath,
      @NonNull String categoryName) {
    return NavGraphDirections.openCategorySubList(categoryIdPath, categoryName);
  }

  /**
   * Needs only product and size ids, unlike openProductDetail, which also takes a merchant id and
   * breadcrumb labels.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(int productId, int sizeId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, sizeId);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  /**
   * The success flag is forwarded unchanged to the access dashboard destination.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(boolean success) {
    return NavGraphDirections.openAccessDashboard(success);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String deepLinkDestinationUrl) {
    return NavGraphDirections.openAccessOnboarding(deepLinkDestinationUrl);
  }

  /**
   * toolbarTitleResId is a plain int, so the compiler does not check what value is passed.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int toolbarTitleResId,
      @NonNull Constants.AppPage clientPage) {
    return NavGraphDirections.openBrands(toolbarTitleResId, clientPage);
  }
}
