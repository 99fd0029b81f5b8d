/*
 * Re-exposes the app-wide navigation actions of NavGraphDirections under
 * PushNotificationsFragmentDirections, so callers can reach them through this class name. Every
 * method is static and stateless: it passes its arguments, in the same order, to the
 * NavGraphDirections method of the same name and returns that result untouched. Nothing navigates
 * here; the returned NavDirections only takes effect once a caller hands it to a NavController.
 * Because the class mirrors NavGraphDirections one to one, adding, renaming or re-typing an action
 * there needs the matching change here and in the other debug Directions classes.
 */
package com.raldeno.farfetchshop.fragments.debug;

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
 * Has no fields and no shared state, so the methods can be called in any order and from any number
 * of call sites without affecting each other.
 */
public class PushNotificationsFragmentDirections {
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessDashboard openAccessDashboard(
      boolean openViaDeeplink) {
    return NavGraphDirections.openAccessDashboard(openViaDeeplink);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenAccessOnboarding openAccessOnboarding(
      @Nullable String entryPoint) {
    return NavGraphDirections.openAccessOnboarding(entryPoint);
  }

  /**
   * entryPoint may be null, as in openAccessOnboarding, and this method passes a null through
   * rather than replacing it with a default.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBag openBag(@Nullable String entryPoint) {
    return NavGraphDirections.openBag(entryPoint);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenBrands openBrands(int brandFilterOption,
      @NonNull Constants.AppPage appPage) {
    return NavGraphDirections.openBrands(brandFilterOption, appPage);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenCategorySubList openCategorySubList(
      @NonNull String genderId, @NonNull String department) {
    return NavGraphDirections.openCategorySubList(genderId, department);
  }

  /**
   * Actions without arguments are typed as plain NavDirections, while every action that takes
   * arguments returns the nested NavGraphDirections type that carries them.
   */
  @CheckResult
  @NonNull
  public static NavDirections openCommunicationPreferences() {
    return NavGraphDirections.openCommunicationPreferences();
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenDeepLinkProductDetail openDeepLinkProductDetail(
      int productId, int variantId) {
    return NavGraphDirections.openDeepLinkProductDetail(productId, variantId);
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
  public static NavGraphDirections.OpenPLP openPLP(@NonNull String title,
      @NonNull FFSearchQuery query, @NonNull ListingTrackingType listingTrackingType,
      boolean replacePrevious) {
    return NavGraphDirections.openPLP(title, query, listingTrackingType, replacePrevious);
  }

  /**
   * The three ints share a type, so swapping two of them here would still compile but send the
   * wrong values; for example, openProductDetail(42, 3, 7, null, null) forwards productId 42,
   * position 3, merchantId 7 and two null fallbacks.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenProductDetail openProductDetail(int productId, int position,
      int merchantId, @Nullable String RCSfallbackProductId,
      @Nullable String RCSfallbackMicroVariantId) {
    return NavGraphDirections.openProductDetail(productId, position, merchantId,
        RCSfallbackProductId, RCSfallbackMicroVariantId);
  }

  /**
   * recentlyViewedItemsCount is not range-checked at this layer, so zero or negative counts reach
   * the action unchanged.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecentlyViewedPLP openRecentlyViewedPLP(
      @NonNull String source, @NonNull Constants.AppPage appPage, int recentlyViewedItemsCount) {
    return NavGraphDirections.openRecentlyViewedPLP(source, appPage, recentlyViewedItemsCount);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendationsPLP openRecommendationsPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage,
      @NonNull String exploreYourTasteComponentType, int position) {
    return NavGraphDirections.openRecommendationsPLP(title, appPage, exploreYourTasteComponentType,
        position);
  }

  /**
   * componentPosition and listingPosition are both ints and must keep this order; calling (title,
   * page, type, 2, 5) gives componentPosition 2 and listingPosition 5.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenRecommendedForYouPLP openRecommendedForYouPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage,
      @NonNull String exploreYourTasteComponentType, int componentPosition, int listingPosition) {
    return NavGraphDirections.openRecommendedForYouPLP(title, appPage,
        exploreYourTasteComponentType, componentPosition, listingPosition);
  }

  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenSearch openSearch(@NonNull String searchTerm,
      @NonNull SearchEntryPoint entryPoint) {
    return NavGraphDirections.openSearch(searchTerm, entryPoint);
  }

  @CheckResult
  @NonNull
  public static NavDirections openWishlist() {
    return NavGraphDirections.openWishlist();
  }

  /**
   * The two trailing ints go out in order as productListingPosition and then
   * yourWeeklyEditCarouselPosition, so their order must match NavGraphDirections exactly.
   */
  @CheckResult
  @NonNull
  public static NavGraphDirections.OpenYourWeeklyEditPLP openYourWeeklyEditPLP(
      @NonNull String title, @NonNull Constants.AppPage appPage,
      @NonNull String yourWeeklyEditComponentId, int productListingPosition,
      int yourWeeklyEditCarouselPosition) {
    return NavGraphDirections.openYourWeeklyEditPLP(title, appPage, yourWeeklyEditComponentId,
        productListingPosition, yourWeeklyEditCarouselPosition);
  }
}
